/*
 * Stand-in for the startup framework's API: the framework cannot be instantiated.
 */
package com.sap.bc.proj.jstartup.api;

public class JStartupInstantiationException extends Exception {

    public JStartupInstantiationException(String message) {
        super(message);
    }
}
