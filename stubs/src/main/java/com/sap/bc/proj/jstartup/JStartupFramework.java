/*
 * Stand-in for the startup framework: the framework's side of the process it started. It keeps
 * the state and ports the process reports; its profile parameters are the process's system
 * properties (e.g. -DSAPLOCALHOST=<virtual host name>).
 */
package com.sap.bc.proj.jstartup;

public class JStartupFramework {

    private static byte state;
    private static int httpPort;
    private static int sdmPort;

    /** 2 starting, 3 running, 5 stopping. */
    public static void setState(byte newState) {
        state = newState;
    }

    public static void setHttpPort(int port) {
        httpPort = port;
    }

    public static void setSDMPort(int port) {
        sdmPort = port;
    }

    public static Object getParam(String name) {
        return System.getProperty(name);
    }
}
