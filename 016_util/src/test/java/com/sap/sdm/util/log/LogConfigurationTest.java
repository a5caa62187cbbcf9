/*
 * Points logging at a temporary directory and logs one error through Logger. It then reads the
 * file LogConfiguration names and expects that file to lie in that directory and to hold the
 * message prefixed with "Error: ".
 */
package com.sap.sdm.util.log;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogConfigurationTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void logLinesLandInTheConfiguredDirectory() throws Exception {
        File dir = tmp.newFolder("log");
        // The directory is passed with a trailing separator.
        LogConfiguration.getInstance().configureLogging(dir.getAbsolutePath() + File.separator);

        Logger.getLogger().error("repository not readable");

        String content = new String(Files.readAllBytes(
            new File(LogConfiguration.getInstance().getLogPathName()).toPath()));
        assertTrue(LogConfiguration.getInstance().getLogPathName().startsWith(dir.getAbsolutePath()));
        assertTrue(content, content.contains("Error: repository not readable"));
    }
}
