/*
 * Stand-in for the startup framework's API: the cluster cannot be read or controlled.
 */
package com.sap.bc.proj.jstartup.api;

public class JStartupClusterControlException extends Exception {

    public JStartupClusterControlException(String message) {
        super(message);
    }
}
