package com.sap.sdm.is.cs.ncwrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * Handles the service at the server side.
 *
 */
public interface Service {

    /**
     * Takes an input and and output stream and handles the service.
     * @param in input stream
     * @param out output stream
     * @throws java.io.InterruptedIOException SO_TIMEOUT caused failure
     * @throws IOException physical IO failure
     */
    void serve(InputStream in, OutputStream out) throws InterruptedIOException, IOException;

    /**
     * Handles server side connection close.
     * @param in SocketInputStream to be terminated
     * @param out OutputStream to be terminated
     */
    void endIt(InputStream in, OutputStream out);

    /**
     * Return a String representation of this object.
     *
     * @return a String representation of this Service.
     */
    String toString();

    /**
     * Set the unique number of the connection.
     *
     * @param number is the Number of the service.
     */
    void setNumber(int number);

    /**
     * Get the unique identifier of the connection.
     * This number is unique during the server's uptime
     *
     * @return number of the service
     */
    int getNumber();

} // Service
