package com.sap.sdm.is.cs.ncwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Complete abstraction of a connection to be established by IS.
 * Contract between IS and NetComm wrapper. Wrapper must implement
 * these interfaces.
 *
 *
 */
public interface NetComm {
    /** Returns end of sentence.
     * @return end of sentence
     */
    String getEOCS();

    /**
     * Returns the outputstream associated with this socket.
     * @return an output stream for writing bytes to this socket.
     */
    OutputStream getOutputStream();

    /**
     * Returns the inputstream associated with this socket.
     * @return an input stream for reading bytes from this socket.
     */
    InputStream getInputStream();


    /** Receive a text string.
     * <p>
     * Receives a text string.
     * </p>
     * @return text received
     * @throws IOException network problems
     */
    String receive() throws IOException;

  /**
    * Sends a text string.
    * <p>
    * Sends a string to the other endpoint.
    * </p>
    * @param command string to be sent
    */
    void send (String command);
}
