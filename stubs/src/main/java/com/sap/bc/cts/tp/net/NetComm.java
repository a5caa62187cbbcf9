/*
 * Stand-in for the outside TP network library: sends and receives text over a connection. Each
 * string sent goes out as one line; a message is the lines received up to the line that holds
 * the end-of-command string eocs.
 */
package com.sap.bc.cts.tp.net;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NetComm {

    /** The end-of-command string. */
    public static final String eocs = "<EOCS/>";

    private static final String ENCODING = "UTF-8";

    private final InputStream in;
    private final OutputStream out;
    private final boolean autoFlush;

    /**
     * @param in        the input of the connection; read from without read-ahead of its own
     * @param out       the output of the connection
     * @param autoFlush true: every send is flushed; false: only the end-of-command string
     */
    public NetComm(InputStream in, OutputStream out, boolean autoFlush) {
        this.in = in;
        this.out = out;
        this.autoFlush = autoFlush;
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * Sends the string as one line. A failure is traced; it shows at the next receive.
     */
    public void send(String text) {
        try {
            out.write((text + "\n").getBytes(ENCODING));
            if (autoFlush || eocs.equals(text)) {
                out.flush();
            }
        } catch (IOException e) {
            Manager.trace(NetComm.class, "Cannot send", e);
        }
    }

    /**
     * Receives the lines up to the end-of-command string.
     *
     * @return the lines, joined by line feeds
     * @throws EOFException if the connection ends before the end-of-command string
     */
    public String receive() throws IOException {
        StringBuffer message = new StringBuffer();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        boolean first = true;
        while (true) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException("Connection closed before the end of the command");
            }
            if (b != '\n') {
                line.write(b);
                continue;
            }
            String text = line.toString(ENCODING);
            line.reset();
            if (eocs.equals(text)) {
                return message.toString();
            }
            if (!first) {
                message.append('\n');
            }
            message.append(text);
            first = false;
        }
    }
}
