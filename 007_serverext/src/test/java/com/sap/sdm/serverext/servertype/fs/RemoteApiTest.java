/*
 * Builds a separate SDM home in a temporary directory beside the module's home and copies in that
 * home's lib jars. It prepares the new home in two child JVMs: FsSdm's main with home, root and
 * target paths, then this class's main, which stores three free ports and the password in the
 * repository. A third child JVM runs the server from that home. The test waits for the GUI port,
 * checks that a wrong password is refused, then logs in, deploys, undeploys and checks the target
 * directory. Once the server has started, a finally block destroys it and waits for it to end.
 */
package com.sap.sdm.serverext.servertype.fs;

import static com.sap.sdm.serverext.servertype.fs.FsSdm.awaitPort;
import static com.sap.sdm.serverext.servertype.fs.FsSdm.freePort;
import static com.sap.sdm.serverext.servertype.fs.FsSdm.java;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.api.remote.Client;
import com.sap.sdm.api.remote.ClientSession;
import com.sap.sdm.api.remote.ClientSessionFactory;
import com.sap.sdm.api.remote.DeployItem;
import com.sap.sdm.api.remote.UnDeployItem;
import com.sap.sdm.api.remote.WrongPasswordException;
import com.sap.sdm.api.remote.deployresults.Success;
import com.sap.sdm.apiimpl.remote.client.APIClientSessionFactoryImpl;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.SDMInitializer;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

/**
 * A Java program deploys and undeploys through the remote API on an SDM server started in its own
 * JVM as StartServer.sh starts it, on a home of its own (this JVM holds only the API client).
 */
public class RemoteApiTest {

    /**
     * Stored hashed in the server's repository by main and used by the test's login, so both sides
     * must use this one value.
     */
    private static final String PASSWORD = "remote-pw";

    @Test
    public void clientLogsInDeploysAndUndeploys() throws Exception {
        FsSdm.client(); // the module's home, whose lib directory the server's home gets too
        // Each run gets a fresh base directory, so home, root and target never carry state over
        // from an earlier run.
        File base = Files.createTempDirectory(FsSdm.home().getParentFile().toPath(), "remote").toFile();
        File home = new File(base, "home");
        File target = new File(base, "target");
        new File(home, "config").mkdirs();
        new File(home, "log").mkdirs();
        new File(home, "lib").mkdirs();
        File[] jars = new File(FsSdm.home(), "lib").listFiles();
        for (int i = 0; i < jars.length; i++) {
            Files.copy(jars[i].toPath(), new File(home, "lib/" + jars[i].getName()).toPath());
        }
        String guiPort = String.valueOf(freePort());
        // Each setup JVM must exit with status 0 before the next step; waitFor blocks until it has
        // ended.
        assertEquals(0, java(base, FsSdm.class.getName(), home.getPath(), new File(base, "root").getPath(),
            target.getPath()).waitFor());
        // Three separate freePort calls give the GUI, admin and HTTP ports; only the GUI port is
        // kept, because the client connects to it.
        assertEquals(0, java(base, getClass().getName(), home.getPath(), guiPort, String.valueOf(freePort()),
            String.valueOf(freePort())).waitFor());
        Process server = java(base, "SDM", "server", "sdmhome=" + home.getPath());
        try {
            // No login is tried before the GUI port of the started server process is awaited.
            awaitPort(Integer.parseInt(guiPort), server);
            try {
                // A login with the password "wrong" must end in WrongPasswordException; returning
                // normally reaches fail.
                APIClientSessionFactoryImpl.createAPIClientSessionIDE(Integer.parseInt(guiPort), "localhost", "wrong", 30000);
                fail("wrong password accepted");
            } catch (WrongPasswordException expected) {
            }
            ClientSession session =
                APIClientSessionFactoryImpl.createAPIClientSession(Integer.parseInt(guiPort), "localhost", PASSWORD, 30000);
            Client client = session.getClient();
            // The server must report the same API version as the client library in this JVM.
            assertEquals(ClientSessionFactory.getAPIClientVersion(), client.getAPIServerVersion());
            // a remote proxy equals itself only
            assertTrue(client.equals(client));
            assertFalse(client.equals(client.getHelperFactory()));

            DeployItem deployItem = client.getHelperFactory()
                .createDeployItem(FsSdm.sda("tc/fs/remote", "1.0", null, "remote", "a.txt"));
            client.getDeployProcessor().deploy(new DeployItem[] { deployItem });
            assertTrue(deployItem.getDeployResult().getResultText(), deployItem.getDeployResult().getType() instanceof Success);
            assertTrue(new File(target, "remote/a.txt").isFile());

            UnDeployItem undeployItem = client.getHelperFactory().createUndeployItem(FsSdm.VENDOR, "tc/fs/remote");
            client.getUnDeployProcessor().undeploy(new UnDeployItem[] { undeployItem });
            assertTrue(undeployItem.getUnDeployResult().getResultText(), undeployItem.getUnDeployResult().getType()
                instanceof com.sap.sdm.api.remote.undeployresults.Success);
            assertFalse(new File(target, "remote").exists());
            // Reached only when every check passed; the finally block ends the server either way.
            session.closeSession();
        } finally {
            server.destroy();
            server.waitFor();
        }
    }

    /**
     * Gives the installed home the ports (all free ones) and the password of the server.
     * Arguments: home, GUI port, admin port, HTTP port.
     */
    public static void main(String[] args) throws Exception {
        // Class loading is initialized and SDMHOME is set before the repository is loaded from
        // that home; the changes below reach the home only when persistRepository writes them.
        SDMInitializer.initialize();
        LibDirConfigurator.registerLibDirFromSdmHome();
        SDMMain.setSDMHOME(new URL("file", "localhost", new File(args[0]).getAbsolutePath()));
        RepositoryPersistor.getInstance().loadRepository();
        RepositoryConfiguration config = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
        config.setGuiPort(Integer.parseInt(args[1]));
        config.setAdminPort(Integer.parseInt(args[2]));
        config.setHttpPort(Integer.parseInt(args[3]));
        // Only the SHA hash of PASSWORD goes into the configuration.
        config.setHashedPassword(SecurityFactory.getInstance().createHashedString(PASSWORD).getSHAString());
        RepositoryPersistor.getInstance().persistRepository();
        // Exits with status 0, the value the test's waitFor checks.
        System.exit(0);
    }
}
