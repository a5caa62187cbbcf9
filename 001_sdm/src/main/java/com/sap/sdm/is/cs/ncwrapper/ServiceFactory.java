package com.sap.sdm.is.cs.ncwrapper;

/**
 * Creates instances of type {@link Service}.
 *
 */
public interface ServiceFactory {
    /**
     * Creates one new service for the given manager.
     */
    Service makeService(Manager manager);
}
