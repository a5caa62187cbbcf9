package com.sap.sdm.client_server.webserver;

import com.sap.sdm.is.cs.ncwrapper.Service;
import com.sap.sdm.util.StackTrace;
import com.sap.sdm.util.TimeStamp;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * WebServer creates a WebServant in order to handle
 * a single connection via an InputStream and an OutputStream,
 * initialized in the serve method.
 * A WebServer will be created per connection.
 */
public class WebServer implements Service {

    /**
     * Switch for tracing.
     */
    public static boolean trace = false;

    /**
     * Connection number.
     */
    private int number = 0;

    /**
     * Logging stream.
     */
    private PrintWriter out = null;

    /**
     * WEB home directory.
     */
    private String webhome;

    /**
     * HTTP host (this machine).
     */
    private String host;

    /**
     * HTTP port (logical).
     */
    private int port;

    // the cms server host
    private String cms_server;

    // the cms server port
    private int cms_port;

    // the encoding
    private String encoding;

    /**
     * Constructor.
     *
     * @param webhome    HTTP WEB home directory
     * @param host       HTTP host (this machine)
     * @param port       HTTP port (logical)
     * @param cms_server UCP host
     * @param cms_port   UCP port
     * @param enc        Default encoding for response [optional!]
     * @param trace      Switch for tracing
     */
    public WebServer(String webhome, String host, int port,
                     String cms_server, int cms_port, String enc, boolean trace) {

        this.webhome = webhome;
        this.host = host;
        this.port = port;
        // A null encoding is allowed and selects the no-argument webServe in serve.
        this.encoding = enc;
        this.cms_port = cms_port;
        this.cms_server = cms_server;
        // The trace switch is static, so each new WebServer overwrites it for every instance in
        // this JVM; the last constructed one wins.
        WebServer.trace = trace;

    }

    /**
     * Serve method for an HTTP connection.
     *
     * @param in  Input stream for incoming data.
     * @param out Output stream for outgoing data.
     * @see com.sap.sdm.is.cs.ncwrapper.Service#serve(InputStream, OutputStream)
     */
    public void serve(InputStream in, OutputStream out)
            throws InterruptedIOException, IOException {

        /* create webserver instance */
        WebServant cmsws = new WebServant(in, out, host, port,
                                          webhome, cms_server, cms_port, trace);

        // Any Throwable from the servant, including Errors, is caught here so one broken
        // connection cannot escape into the caller.
        try {
            /* start app protocol */
            if (encoding == null) {
                // Without an encoding the servant picks its own default for the response.
                cmsws.webServe();
            } else {
                cmsws.webServe(encoding);
            }

        } catch (Throwable t) {
            /* error */
            try {
                // The full stack trace goes into the HTTP error body sent back to the client.
                String backTrace = StackTrace.getStackTrace(t);
                // Sending the error may itself fail on a dead stream; that failure is swallowed so
                // the streams are still closed below.
                cmsws.httpError("Fatal Error in HTTP-Server: "
                                + backTrace + "\n"
                                + "This connection will be terminated ");
            } catch (Throwable tt) {
                /* ignore */
            }

            // Streams are closed here only on failure; after a normal webServe they are left open.
            endIt(in, out);
        }
    }

    /**
     * Cleanup connection data.
     * The streams are closed.
     *
     * @param in  The in stream.
     * @param out The out stream.
     */
    public void endIt(InputStream in, OutputStream out) {
        /* cleanup the connection */
        try {
            /* tracing */
            System.out.println("End Connection #" + number);

            // Both streams are null-checked; if closing in throws, out is not closed because both
            // share one try.
            if (in != null) {
                in.close();
            }

            if (out != null) {
                out.close();
            }

        } catch (Exception e) {
            // Close failures are only printed, never rethrown, so cleanup cannot abort the caller.
            System.out.println(e.toString());
        }
    }

    /**
     * Sets the connection number and prints a time info.
     *
     * @param number Connection number
     */
    public void setNumber(int number) {
        /* output a time info */
        System.out.println("Connection #" + number + " (HTTP: "
                           + TimeStamp.get() + ")");
        // The time info is printed before the number is stored, so it shows the new number from
        // the argument.
        this.number = number;
    }

    /**
     * Returns the connection number.
     *
     * @return Returns the connection number.
     */
    public int getNumber() {
        return number;
    }

    /**
     * Sets the logging stream.
     *
     * @param out The logging stream.
     */
    public void setLogging(PrintWriter out) {
        // The logging stream is stored but nothing shown writes to it.
        this.out = out;
    }

    /**
     * Get Webserver version.
     *
     * @return WebServerVersion.
     */
    public static String getVersion() {
        return "1.0";
    }

}
