package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * Decorates a connection manager so that connecting runs with the context class loader
 * of the given component.
 */
class ConnectionManagerDecorator extends AbstractConnectionManager {
    
    /** The decorated connection manager. */
    private AbstractConnectionManager instance = null;
    
    /** The component whose class loader is used as context class loader. */
    private ComponentId id = null;
    
    /**
     * Instantiates a new connection manager decorator.
     * 
     * @param instance
     *            the decorated connection manager
     * @param id
     *            the component whose class loader is used as context class loader
     */
    ConnectionManagerDecorator(AbstractConnectionManager instance, ComponentId id) {        
        // Copies the wrapped manager's loader at construction time; a later setLoader on the
        // wrapped manager is not seen here.
        this.instance = instance;
        setLoader(instance.getLoader());        
        this.id =id;                
    }

    /**
     * Unused private constructor; it leaves instance null, so any call would throw
     * NullPointerException.
     */
    private ConnectionManagerDecorator() {
        
    }
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#createSDMConnections(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    protected void createSDMConnections(String driver, String url, String user,
            String passwd) throws DatabaseConnectException {
        ClassLoaderManager cm = ClassLoaderManager.getInstance();
        // Push and pop must stay paired; the finally block keeps the thread's class loader stack
        // balanced when connecting throws.
        cm.pushContextClassLoader(id);
        try {
            instance.createSDMConnections(driver, url, user, passwd);
        }finally {
            cm.popContextClassLoader();
        }

    }

    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#createSDMConnections(java.lang.String)
     */
    protected void createSDMConnections(String sid)
            throws DatabaseConnectException {
        ClassLoaderManager cm = ClassLoaderManager.getInstance();
        cm.pushContextClassLoader(id);
        try {
            instance.createSDMConnections(sid);
        }finally {
            cm.popContextClassLoader();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#createDataSource(java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean)
     */
    protected DataSource createDataSource(String driver, String url, String user,
            String passwd, boolean shared) throws DatabaseConnectException {
        ClassLoaderManager cm = ClassLoaderManager.getInstance();
        cm.pushContextClassLoader(id);
        try {
            return instance.createDataSource(driver, url, user, passwd, shared);            
        }finally {
            cm.popContextClassLoader();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#createDataSource(java.lang.String, boolean)
     */
    protected DataSource createDataSource(String sid, boolean shared)
            throws DatabaseConnectException {            
            ClassLoaderManager cm = ClassLoaderManager.getInstance();
            cm.pushContextClassLoader(id);
            try {
                return instance.createDataSource(sid, shared);                
            }finally {
                cm.popContextClassLoader();
            }            
                
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#getVendorConnection()
     */
    protected Connection getVendorConnection() {
        // No class loader switch here: it only returns an already created connection.
        return instance.getVendorConnection();
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager#getOpenSQLConnection()
     */
    protected Connection getOpenSQLConnection() {
        return instance.getOpenSQLConnection();
    }
}
