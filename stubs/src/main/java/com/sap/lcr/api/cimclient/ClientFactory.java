/*
 * Stand-in for the client of a landscape directory server (CIM client API): opens connections
 * (see CIMClientHandle).
 */
package com.sap.lcr.api.cimclient;

import java.net.URL;

public class ClientFactory {

    public static ClientFactory newInstance() {
        return new ClientFactory();
    }

    /**
     * User and password are not checked: the directory is in memory.
     */
    public CIMClientHandle createClient(URL url, String user, String password) {
        return new CIMClient(url);
    }
}
