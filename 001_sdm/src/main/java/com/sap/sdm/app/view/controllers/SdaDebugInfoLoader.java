package com.sap.sdm.app.view.controllers;

import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;

import java.io.File;

/**
 * Loads the debug information of an SDA file. The information is read
 * from the file on every call; nothing is cached.
 */
public final class SdaDebugInfoLoader {

    private final static Logger log = Logger.getLogger();


    /**
     * Returns null when the file is no SDA or cannot be read; errors are only logged, never
     * thrown.
     */
    public static String getDebugInfo(String relativePath) {
        // absolute path = SDM root directory + given resource path
        String sdmRootDir = RepositoryManager.getInstance().getRepository().
            getRepositoryConfiguration().getRootDir();
        // File(parent, child) joins the two, so "a/b.sda" under root "/sdm" yields "/sdm/a/b.sda".
        String sdaAbsolutePath = new File(sdmRootDir, relativePath).
            getAbsolutePath();

        try {
            SduFile sdaFile = SduReader.getInstance().readFile(sdaAbsolutePath);
            if (!(sdaFile instanceof SdaFile)) {
                log.error("The file " + sdaAbsolutePath + " is not an SDA file. "
                    + "No debug information can be loaded.");
                return null;
            }

            return ((SdaFile)sdaFile).getDebugInfo();
        }
        catch (Exception e) {
            log.error("The debug information for SDA "+sdaAbsolutePath
                + " could not be loaded!\n" + e.getMessage());
            return null;
        }
    }

}
