package com.sap.sdm.is.cs.ncwrapper;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates the managers, listeners and connections of the network layer.
 * 
 * Use {@link #setInstance} to set the factory instance with an implementation
 * of this abstract class, and {@link #getInstance} to retrieve it afterwards.
 */
public abstract class NCWrapperFactory {

    /**
     * This stays null until setInstance is called. Neither accessor is synchronized, so the
     * factory has to be set before other threads use it.
     */
    private static NCWrapperFactory instance = null;

    /**
     * This replaces the factory for later calls only; objects already created keep their
     * implementation.
     */
    public static void setInstance(NCWrapperFactory factory) {
        instance = factory;
    }

    public static NCWrapperFactory getInstance() {
        return instance;
    }

    /**
     * Creates a manager that keeps the admin port open, in its own thread of the group.
     * @param group thread group of the manager and of the connections of its listeners
     * @param adminPort the admin port
     * @param maxConnections how many connections may be open at a time
     */
    public abstract Manager createManager(ThreadGroup group, int tuning1, int tuning2, int adminPort,
                                          int maxConnections);

    /**
     * Creates a listener bound to the port; run it in a thread of its own. Each connection it
     * accepts is served by a {@link Service} of the factory.
     */
    public abstract Listener createListener(Manager manager, int port, ServiceFactory serviceFactory);

    /**
     * Creates a connection over the streams.
     * @param autoFlush true: every string sent is flushed at once
     */
    public abstract NetComm createNetComm(InputStream in, OutputStream out, boolean autoFlush);
}
