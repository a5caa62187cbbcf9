/*
 * Builds NetCommServer services for a manager. Each one is paired with a connection handler from
 * the handler factory given to newInstance, the only way to create this factory.
 */
package com.sap.sdm.is.cs.ncserver;

import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.Service;
import com.sap.sdm.is.cs.ncwrapper.ServiceFactory;

/**
 * Factory class for net comm servers instances.
 *
 */
public class NetCommServerFactory implements ServiceFactory {

  private final ConnectionHandlerFactory handlerFactory;

    private NetCommServerFactory(ConnectionHandlerFactory handlerFactory) {
        this.handlerFactory = handlerFactory;

    }

    public static NetCommServerFactory newInstance (ConnectionHandlerFactory handlerFactory) {
        return new NetCommServerFactory(handlerFactory);
    }

    public Service makeService(Manager manager) {
        // The handler factory is asked again on every call, and its result goes straight to the
        // new service.
        return new NetCommServer(manager, handlerFactory.createConnectionHandler());
    }

}
