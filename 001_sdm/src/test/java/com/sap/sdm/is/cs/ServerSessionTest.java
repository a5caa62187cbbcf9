/*
 * Starts one SDM server for the whole class on loopback ports picked at run time. It checks file
 * transfer, the XML round trips of remote-call returns and of command batches, and the web server
 * that serves the log directory. startServer registers the factory implementations and points SDM
 * home and logging at a temporary folder. It then configures the repository with the ports and the
 * password hash, and initializes the client components, the server and the server's session and
 * file-transfer components, in that order. Tests that talk to the server log in as apiadmin with
 * the same hashed password and close their session afterwards.
 */
package com.sap.sdm.is.cs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.client_server.deployserver.commands.CmdCommands;
import com.sap.sdm.client_server.deployserver.commands.CmdCommandsXMLizerXML;
import com.sap.sdm.client_server.launch.ServerLauncher;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.filetransfer.client.FileTransfer;
import com.sap.sdm.is.cs.filetransfer.client.FileTransferResult;
import com.sap.sdm.is.cs.init.client.ClientComponentInitializer;
import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturn;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturnXMLizerString;
import com.sap.sdm.is.cs.session.common.CmdCloseSessionAccepted;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginAccepted;
import com.sap.sdm.is.cs.session.server.SessionInitializer;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.impl.SecurityFactoryImpl;
import com.sap.sdm.is.stringxml.impl.StringXMLizerFactoryImpl;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.impl.RepoImplInitializer;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.LogConfiguration;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the SDM server as ServerLauncher joins it, on free loopback ports, and talks to it the way
 * the remote API client does (role "apiadmin").
 */
public class ServerSessionTest {

    /**
     * A class rule, so the folder outlives every test and serves as SDM home and log root for the
     * shared server.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Plain password; only its hash is stored in the configuration and sent at login.
     */
    private static final String PASSWORD = "secret";
    /**
     * Set in startServer and read by the tests; the admin port is configured but not kept.
     */
    private static int guiPort;
    private static int httpPort;

    @BeforeClass
    public static void startServer() throws Exception {
        StringXMLizerFactoryImpl.registerToAbstractFactory();
        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();
        SecurityFactoryImpl.registerToAbstractFactory();
        RepoImplInitializer.initialize();
        try {
            LibDirConfigurator.registerLibDirFromSdmHome();
        } catch (SDMClassLoaderException registeredBefore) {
            // another test of this JVM did it
        }
        // SDM home is the temporary folder, so the server's files and the log folder stay inside
        // it.
        SDMMain.setSDMHOME(tmp.getRoot().toURI().toURL());
        LogConfiguration.getInstance().configureLogging(tmp.newFolder("log").getPath());

        RepositoryConfiguration config =
            RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
        config.setHost("localhost");
        // freePort opens and closes a socket on port 0, so each call yields a port the system
        // reported free at that moment.
        config.setAdminPort(freePort());
        config.setGuiPort(guiPort = freePort());
        config.setHttpPort(httpPort = freePort());
        // The configuration holds only the hash; login sends the same value through
        // hash(PASSWORD), so the two match.
        config.setHashedPassword(hash(PASSWORD));

        // As in the server command: the client components first, then the server's, whose
        // XMLizers read what clients send. Registered again in case another test of this JVM
        // initialized the two the other way round.
        ClientComponentInitializer.init();
        ServerLauncher.getInstance().startServer();
        SessionInitializer.init();
        com.sap.sdm.is.cs.filetransfer.server.FileTransferInitializer.init();
    }

    @Test
    public void fileTransferredToTheServerArrivesByteEqual() throws Exception {
        byte[] content = new byte[200000];
        // The fixed seed 5 gives the same 200000 bytes on every run, so a failure can be
        // reproduced.
        new Random(5).nextBytes(content);
        File file = tmp.newFile("archive.sda");
        Files.write(file.toPath(), content);

        // Connects to the GUI port, where login, transfer and session close all go.
        CmdClient client = CmdClientFactory.getInstance().create(guiPort, "localhost", 10000);
        try {
            CmdLoginAccepted accepted = login(client);
            FileTransferResult result = FileTransfer.transfer(client, file);
            assertTrue(result.getErrorText(), result.isOK());
            // The server reports the path it stored the file under; the test can read it because
            // client and server share this machine.
            assertArrayEquals(content, Files.readAllBytes(new File(result.getRemoteFileName()).toPath()));
            // The session is closed inside try, while client.close in finally also runs if an
            // assertion fails.
            closeSession(client, accepted);
        } finally {
            client.close();
        }
    }

    @Test
    public void emptyArrayReturnedByARemoteCallStaysAnEmptyArray() throws Exception {
        // A return typed as an array of TargetSystem with zero elements; after the XML round trip
        // it must still be flagged as an array, with length 0.
        CmdRemoteReturn sent = com.sap.sdm.is.cs.remoteproxy.common.CmdFactory.createCmdRemoteReturn(
            "[Lcom.sap.sdm.api.local.TargetSystem;", null, null, new ArrayElem[0], false);
        String xml = CmdRemoteReturnXMLizerString.getInstance().toXMLString(sent);
        CmdRemoteReturn read = (CmdRemoteReturn) CmdRemoteReturnXMLizerString.getInstance().fromXMLString(xml);

        assertTrue(read.containsArray());
        assertEquals(0, read.getArrElementArray().length);
    }

    @Test
    public void eachCommandOfABatchIsReadFromItsOwnPartOfTheXml() throws Exception {
        // Two error commands with distinct texts, so the checks show that each is parsed from its
        // own part of the XML and that the order is kept.
        CmdCommands sent = new CmdCommands(new CmdIF[] {
            CmdErrorFactory.createCmdError("first"), CmdErrorFactory.createCmdError("second") });
        String xml = CmdCommandsXMLizerXML.getInstance().toXMLString(sent);
        CmdIF[] read = ((CmdCommands) CmdCommandsXMLizerXML.getInstance().fromXMLString(xml)).getCommandArr();

        assertEquals(2, read.length);
        assertEquals("first", ((CmdError) read[0]).getErrorText());
        assertEquals("second", ((CmdError) read[1]).getErrorText());
    }

    @Test
    public void webServerServesTheLogDirectory() throws Exception {
        // Writes into the log directory configured in startServer, which the web server on
        // httpPort serves by file name.
        File logFile = new File(LogConfiguration.getInstance().getLogDir(), "served.log");
        Files.write(logFile.toPath(), "a line of the log\n".getBytes("UTF-8"));

        InputStream in = new URL("http", "localhost", httpPort, "/served.log").openStream();
        try {
            byte[] buffer = new byte[100];
            int length = 0;
            // Reads until the stream ends or the 100-byte buffer is full; the 18-byte line fits,
            // and a full buffer would make read return 0 and end the loop.
            for (int read; (read = in.read(buffer, length, buffer.length - length)) > 0; ) {
                length += read;
            }
            assertEquals("a line of the log\n", new String(buffer, 0, length, "UTF-8"));
        } finally {
            in.close();
        }
    }

    /**
     * On failure, the assertion message is the error text of a CmdError answer, or otherwise the
     * answer itself, so a refused login shows its reason.
     */
    private static CmdLoginAccepted login(CmdClient client) {
        CmdIF answer = client.processCommandWithTimeout(
            CmdFactory.createCmdLoginRequest(null, "apiadmin", hash(PASSWORD), true, "test", true));
        assertTrue(String.valueOf(answer instanceof CmdError ? ((CmdError) answer).getErrorText() : answer),
                   answer instanceof CmdLoginAccepted);
        return (CmdLoginAccepted) answer;
    }

    /**
     * Closes the session by the ID carried in the login answer; any answer other than
     * CmdCloseSessionAccepted fails the test.
     */
    private static void closeSession(CmdClient client, CmdLoginAccepted accepted) {
        CmdIF answer = client.processCommand(CmdFactory.createCmdCloseSession(accepted.getSessionID()));
        assertTrue(String.valueOf(answer), answer instanceof CmdCloseSessionAccepted);
    }

    /**
     * SHA string of the password's hash, used both for the configured password and for the login
     * request.
     */
    private static String hash(String password) {
        return SecurityFactory.getInstance().createHashedString(password).getSHAString();
    }

    /**
     * Binding port 0 lets the system choose a free port; the socket is closed before returning so
     * the server can bind that port.
     */
    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }
}
