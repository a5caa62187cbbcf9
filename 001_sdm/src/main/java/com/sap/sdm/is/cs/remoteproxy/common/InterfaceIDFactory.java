package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * factory to create InterfaceID objects which identify instances
 * inside the RemoteProxy framework.
 * 
 */
public class InterfaceIDFactory {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private final static InterfaceIDFactory INSTANCE = new InterfaceIDFactory();

    /**
     * 
     * @return returns the Singleton instance to create the object
     */

    public static InterfaceIDFactory getInstance() {
        return INSTANCE;
    }

    /**
     * 
     * @param className
     *            is the interface name
     * @param ID
     *            is the unique instance ID for the interface
     * @return returns an interface object
     */

    public InterfaceID createInterfaceID(String className, String ID) {
        // Each call builds a new InterfaceID; no instances are cached or shared.
        return new InterfaceID(className, ID);
    }

}
