/*
 * Tests server start-up and client failure handling against real local sockets. The class setup
 * registers the string XMLizer factory, initializes the repository implementation only if no
 * repository factory is set yet, and initializes the client component before any test runs. One
 * test starts the protection server and expects a second start on the same GUI port to fail with
 * SDMRunningException. Two others point a CmdClient at a server socket that drops or never answers
 * the connection, and check that the client closes and that the static error handler is told.
 */
package com.sap.sdm.client_server.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory;
import com.sap.sdm.is.cs.alivecheck.common.CmdPing;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.cmd.client.CmdCommErrorHandler;
import com.sap.sdm.is.cs.init.client.ClientComponentInitializer;
import com.sap.sdm.is.stringxml.impl.StringXMLizerFactoryImpl;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.impl.RepoImplInitializer;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerLauncherTest {

    @BeforeClass
    public static void initAsTheProgram() {
        // as SDMInitializer and the client component decorator do before a server is launched
        StringXMLizerFactoryImpl.registerToAbstractFactory();
        if (Factory.getInstance().getRepositoryFactory() == null) {
            RepoImplInitializer.initialize();
        }
        ClientComponentInitializer.init();
    }

    /**
     * Binding to port 0 lets the system pick a free port, and the socket is closed again at once;
     * another process can still take the port before the test binds it.
     */
    private static int freePort() throws IOException {
        ServerSocket s = new ServerSocket(0);
        int port = s.getLocalPort();
        s.close();
        return port;
    }

    private static RepositoryConfiguration config() {
        return RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
    }

    @Test
    public void secondProtectionServerFindsTheFirstRunning() throws Exception {
        // The GUI port is kept in a variable because the alive check and the second start both use
        // it; the admin port only has to be free.
        int guiPort = freePort();
        config().setAdminPort(freePort());
        config().setGuiPort(guiPort);
        ProtectionServerLauncher.getInstance().startServer();

        AliveChecker checker = AliveCheckerFactory.getInstance().createAliveChecker();
        assertEquals(AliveChecker.SERVER_RUNNING_IN_MONOLITH_MODE, checker.doCheck(guiPort));

        try {
            ProtectionServerLauncher.getInstance().startServer();
            fail("the GUI port is taken");
        } catch (SDMRunningException expected) {
            // "Another SDM is already running."
        }
    }

    @Test
    public void droppedConnectionGivesErrorAndClosesClient() throws Exception {
        final ServerSocket server = new ServerSocket(0);
        Thread dropper = new Thread() {
            public void run() {
                try {
                    // Accepts exactly one connection and closes it at once, so the client finds
                    // the peer gone when it sends.
                    server.accept().close();
                } catch (IOException e) {
                    // the test fails on the client side
                }
            }
        };
        dropper.start();
        final boolean[] told = {false};
        CmdClient.setErrorHandlerInstance(new CmdCommErrorHandler() {
            public void onError() {
                told[0] = true;
            }
        });
        try {
            CmdClient client = CmdClientFactory.getInstance().create(server.getLocalPort(), "localhost");
            // Joining makes sure the server side has already closed the connection before the ping
            // is sent.
            dropper.join();
            CmdIF answer = client.processCommand(new CmdPing());
            assertTrue(String.valueOf(answer), answer instanceof CmdError);
            assertTrue(client.isIOExceptionThrown());
            assertTrue(client.isClosed());
            assertTrue(told[0]);
        } finally {
            // The error handler is static, so it is reset for the other tests even when an
            // assertion fails.
            CmdClient.setErrorHandlerInstance(null);
            server.close();
        }
    }

    @Test
    public void unansweredCommandClosesClientAndTellsHandler() throws Exception {
        // the connection waits in the backlog, nothing answers
        final ServerSocket server = new ServerSocket(0);
        final boolean[] told = {false};
        CmdClient.setErrorHandlerInstance(new CmdCommErrorHandler() {
            public void onError() {
                told[0] = true;
            }
        });
        try {
            // create is given 500 here. The server never calls accept, so the connection only
            // waits in the backlog and no answer can arrive.
            CmdClient client = CmdClientFactory.getInstance().create(server.getLocalPort(), "localhost", 500);
            assertNull(client.processCommandWithTimeout(new CmdPing()));
            // else a late answer would be read as the answer to the next command
            assertTrue(client.isClosed());
            assertTrue(told[0]);
        } finally {
            // The error handler is static, so it is reset for the other tests even when an
            // assertion fails.
            CmdClient.setErrorHandlerInstance(null);
            server.close();
        }
    }
}
