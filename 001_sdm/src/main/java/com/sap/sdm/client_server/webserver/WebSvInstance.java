package com.sap.sdm.client_server.webserver;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * A HTTP Server instance.
 * This server listens to a port.
 * It should run in a separate thread.
 */
public class WebSvInstance implements Runnable {

    /**
     * Switch for tracing.
     */
    public static boolean trace = false;

    /**
     * Connection port.
     */
    private int port = 0;

    /**
     * Connection counter.
     */
    private int counter;

    /**
     * WebHome directory.
     */
    private String webhome;

    /**
     * HTTP host (this machine).
     */
    private String host;

    /**
     * Content encoding.
     */
    private String encoding;

    // the cms host
    private String cms_server;

    // the cms server port, to establish connection.
    private int cms_port;

    /**
     * Server stop flag.
     */
    private boolean shutdownServer = false;

    /**
     * Active connection count.
     */
    private int activeConnectionCount = 0;

    /**
     * Server socket backlog and accept timeout (milliseconds).
     */
    private static final int MAX_BACKLOG = 20;
    /**
     * The accept timeout bounds how long stop() takes to be noticed: at most about 2000 ms after
     * the flag is set.
     */
    private static final int TIMEOUT = 2000;

    /**
     * Reference to this instance.
     */
    private WebSvInstance cmswsi;

    /**
     * The last accepted socket.
     */
    private Socket socket = null;

    /**
     * Server socket to be used.
     */
    private ServerSocket ssocket;

    /**
     * Constructor.
     *
     * @param webhome Web-Home-Directory.
     * @param port    The HTTP port the server listens on.
     * @param enc     Content encoding
     **/
    public WebSvInstance(String webhome, int port,
                         String enc, String cms_server,
                         int cms_port) {

        this.encoding = enc;
        this.webhome = webhome;
        this.port = port;
        this.cms_port = cms_port;
        this.cms_server = cms_server;

        /* create instance */
        this.cmswsi = this;
    }

    /**
     * Constructor.
     *
     * @param port  The HTTP port the server listens on.
     * @param trace boolean
     */
    public WebSvInstance(String webhome, int port,
                         String enc, String cms_server,
                         int cms_port, boolean trace) {

        this.encoding = enc;
        this.webhome = webhome;
        this.port = port;
        this.cms_port = cms_port;
        this.cms_server = cms_server;

        /* create the server instance */
        this.cmswsi = this;
        // Static, so this overwrites the trace switch for all instances.
        WebSvInstance.trace = trace;

    }

    /**
     * Run thread, perform server logic.
     */
    public void run() {

        try {
            // The counter restarts at 0 on each run, so connection numbers begin at 1.
            counter = 0;
            /* open server socket */
            ssocket = new ServerSocket(port, MAX_BACKLOG);

            /* set timeout to detect stop signals periodically */
            ssocket.setSoTimeout(TIMEOUT);

            /* output host name */
            try {
                // The local host name replaces any earlier value and is passed to every servant;
                // resolution failure falls back to "localhost".
                host = InetAddress.getLocalHost().getHostName();
            } catch (UnknownHostException uhe) {
                host = "localhost";
            }

            /* tracing */
            if (trace) {
                System.out.println("Listening to port: " + port);
            }

            /* serve */
            while (!shutdownServer) {
                /* wait for next connect */
                try {
                    // accept blocks at most TIMEOUT ms; a timeout throws InterruptedIOException so
                    // the loop can recheck shutdownServer.
                    socket = ssocket.accept();
                } catch (InterruptedIOException iioe) {
                    socket = null;
                    // A timeout is the normal idle case, not an error.
                    continue; /* cancel, no error, continue server */
                }

                /* increment connection count */
                counter++;

                /* create instance */
                new httpWorker(socket, counter);
            }

            /* the loop is left, close the sockets */
            if (socket != null) {
                // Only the last accepted socket is closed here; workers close their own sockets,
                // so this may close one still in use.
                socket.close();
            }

            if (ssocket != null) {
                ssocket.close();
            }

        } catch (IOException ioe) {
            // Any IOException, including failing to bind the port, ends the server loop and is
            // only printed.
            System.err.println(ioe.toString());
        }

    }

    /**
     * Sets the stop flag.
     * The server will not accept further connects.
     * Note that some open connections might still finish their job.
     */
    public void stop() {
        /* set the stop flag */
        shutdownServer = true;

        /* tracing */
        if (trace) {
            // stop() only sets the flag; the accept loop exits on its next pass, and open workers
            // keep running.
            System.out.println("Server stop item received, port=" + port);
        }
    }

    /**
     * Returns whether the stop flag is set.
     *
     * @return true if the server has been told to stop.
     */
    public boolean getStopped() {
        // shutdownServer is not volatile, so a flag set from a worker thread is read here without
        // a memory barrier.
        return shutdownServer;
    }

    /**
     * Local HTTP worker thread, allows multiple connections.
     */
    private class httpWorker implements Runnable {

        /**
         * The socket to speak HTTP with the client.
         */
        private Socket socket;

        /**
         * Worker thread counter.
         */
        private int counter;

        /**
         * Constructor.
         *
         * @param socket  The socket to speak HTTP with the client.
         * @param counter Worker thread counter.
         */
        httpWorker(Socket socket, int counter) {
            /* store parameters */
            this.socket = socket;
            // The constructor starts the thread itself, so the worker runs as soon as it is
            // created.
            this.counter = counter;
            /* start the thread (this will run run) */
            new Thread(this).start();
        }

        /**
         * Run the connector thread.
         */
        public void run() {
            try {

                /* trace */
                if (trace) {
                    System.out.println(counter + ": Incoming call...");
                }

                com.sap.sdm.client_server.webserver.WebServant cmsws = null;
                // -1 stays only if webServe is never reached; any nonzero result from webServe is
                // treated as a stop request.
                int error = -1;

                /* serve
                 * two sequences:
                 *    with and without encoding
                 *
                 */
                if (encoding != null) {
                    /* create HttpServer instance */
                    cmsws = new WebServant(cmswsi, socket, host, port, webhome,
                                           counter, cms_server, cms_port, trace);

                    /* start application protocol */
                    error = cmsws.webServe(encoding);

                    // A client request can shut the whole server down through this return code.
                    if (error != 0) { /* stop signal received */
                        stop();
                    }

                } else { /* encoding is null */
                    /* create HttpServer instance */
                    cmsws = new WebServant(cmswsi, socket, host, port, webhome,
                                           counter, cms_server, cms_port, trace);

                    /* start application protocol */
                    error = cmsws.webServe();

                    // Same stop rule as the encoding branch; only the webServe overload differs.
                    if (error != 0) { /* stop signal received */
                        stop();
                    }
                }

                /* close the connection */
                socket.close();

                /* trace */
                if (trace) {
                    System.out.println(counter + ": Closed.");
                }

            } catch (IOException ioe) {
                // On IOException the socket is not closed, since close sits inside the same try.
                System.out.println(counter + ": " + ioe.toString());
                System.out.println(counter + ": Aborted.");
            }
        }

    }

}
