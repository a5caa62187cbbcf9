package com.sap.sdm.is.cs.ncwrapper;

import java.net.ServerSocket;

/**
 * Base type of all Listeners.
 *
 */
public interface Listener extends Runnable {

    /**
     * Retrieves the server socket from the listener.
     * @return the server socket, after the <tt>Listener</tt>
     * was bound asynchronously
     */
    ServerSocket getServerSocket();

  
}
