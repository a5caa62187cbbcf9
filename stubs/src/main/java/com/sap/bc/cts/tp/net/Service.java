/*
 * Stand-in for the outside TP network library: serves one connection accepted by a Listener.
 */
package com.sap.bc.cts.tp.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Service {

    /**
     * Serves what arrives next on the connection. The Listener calls it each time data arrives,
     * until the connection ends, is closed or serve throws an IOException.
     */
    void serve(InputStream in, OutputStream out) throws IOException;

    /**
     * Called once when the connection ends.
     */
    void endIt(InputStream in, OutputStream out);

    void setNumber(int number);
}
