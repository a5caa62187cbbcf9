/*
 * Runs each command class through run(), which instantiates the class reflectively, appends
 * sdmhome, parses the line and returns the result type. The single test walks one FS component
 * through deploy, list, info and undeploy in that order. Each step relies on what the previous one
 * left in the shared home.
 */
package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParser;
import com.sap.sdm.control.command.syntax.CommandResultType;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The command-line jobs deploy, listinstalledcomponents, sduinfo and undeploy on the Java-FS
 * target system, each run by its own command class (without the decorators of its own process).
 */
public class FsCommandsTest {

    @BeforeClass
    public static void installedHome() throws Exception {
        FsSdm.client();
    }

    @Test
    public void deployListInfoAndUndeployByCommand() throws Exception {
        // The archive carries a.txt and sub/b.txt. The list and info output files are written
        // beside the archive.
        File sda = FsSdm.sda("tc/fs/cmd", "1.0", null, "cmd", "a.txt", "sub/b.txt");
        File list = new File(sda.getParentFile(), "components.txt");
        File info = new File(sda.getParentFile(), "info.txt");

        assertSame(CommandResultType.SUCCESS, run("Deploy", "deploy", "file=" + sda.getPath()));
        // An extracted file's content is the component name, counter and path, here "tc/fs/cmd 1.0
        // sub/b.txt".
        assertEquals("tc/fs/cmd 1.0 sub/b.txt", FsDeploymentTest.read(new File(FsSdm.target(), "cmd/sub/b.txt")));

        assertSame(CommandResultType.SUCCESS, run("ListInstalledComponents", "listinstalledcomponents",
            "componentname=tc/fs/cmd", "componentlistfile=" + list.getPath()));
        String listed = FsDeploymentTest.read(list);
        // The listing is matched on the pipe-separated fields name|vendor|counter.
        assertTrue(listed, listed.indexOf("|tc/fs/cmd|" + FsSdm.VENDOR + "|1.0|") >= 0);

        assertSame(CommandResultType.SUCCESS, run("SduInfo", "sduinfo", "compname=tc/fs/cmd",
            "compvendor=" + FsSdm.VENDOR, "tofile=" + info.getPath()));
        String described = FsDeploymentTest.read(info);
        assertTrue(described, described.indexOf("tc/fs/cmd") >= 0 && described.indexOf("Software type: FS") >= 0);

        assertSame(CommandResultType.SUCCESS, run("Undeploy", "undeploy", "compname=tc/fs/cmd",
            "compvendor=" + FsSdm.VENDOR));
        // Undeploy removes both the extracted directory and the deployment entry from the
        // persisted repository file.
        assertFalse(new File(FsSdm.target(), "cmd").exists());
        assertTrue(FsSdm.repositoryFile().indexOf("<DeploymentID>tc/fs/cmd</DeploymentID>") < 0);
    }

    /** Runs the command class with the parsed command line (and sdmhome), as the program's command does. */
    private static CommandResultType run(String commandClass, String... args) throws Exception {
        Constructor command = Class.forName("com.sap.sdm.control.command.cmds." + commandClass)
            .getDeclaredConstructor();
        command.setAccessible(true);
        // The copy is one element longer, and sdmhome fills the last slot so every command works
        // on the shared home.
        String[] line = Arrays.copyOf(args, args.length + 1);
        line[args.length] = "sdmhome=" + FsSdm.home().getPath();
        return ((Command) command.newInstance()).execute(new CommandLineParser().parse(line)).getType();
    }
}
