package com.sap.sdm.repo;

import com.sap.sdm.util.log.Logger;

/**
 * This 'factory factory' singleton provides the method 
 * setRepositoryFactory(RepositoryFactory)
 * which can be used to plug-in factories for some or
 * all SDM Repository interfaces and classes.
 *
 */
public class Factory {

    /** The logger instance. */
    private static final Logger log = Logger.getLogger();

    /** The only instance of this class */
    private static final Factory instance = new Factory();
 
    /** The repository factory. */
    private RepositoryFactory repoFactory = null;
 
    /**
     * Returns the only instance of this class
     *
     * @return the only instance 
     */
    public static Factory getInstance() {
        return instance;
    }

    /**
     * 'Hidden' constructor for singleton class pattern.
     */
    private Factory() {
        // nothing to do
    }

    /**
     * Inject Repository Factory
     * @param repoFactory the implementation of RepositoryFactory to be used
     */
    public void setRepositoryFactory (RepositoryFactory repoFactory) {
        // A null factory is rejected and logged as fatal so getRepositoryFactory never hands out
        // null after a successful call.
        if ( repoFactory == null ) {
            String errText = "com.sap.sdm.repo.Factory.setRepositoryFactory(): "
                + "repoFactory is null";
            
            log.fatal( errText );
            throw new NullPointerException( errText );
        }	
        // Replaces any factory set earlier; no guard against swapping it once the repository
        // exists.
        this.repoFactory = repoFactory;
    }
	
    /**
     * @return the RepositoryFactory implementation to be used.
     */
    public RepositoryFactory getRepositoryFactory() {
        // Null until setRepositoryFactory has been called, which RepositoryManager relies on at
        // class initialisation.
        return repoFactory;
    }
}
