package com.sap.sdm.is.cs.ncwrapper;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Interface for a ServerSocket factory.
 *
 */
public interface ServerSocketFactory {
    /**
     * Returns a server socket for the port; failures surface as IOException.
     */
    ServerSocket create(int port) throws IOException;
}
