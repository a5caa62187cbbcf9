package com.sap.sdm.serverext.servertype.dbsc;

import java.sql.Connection;

import javax.sql.DataSource;

/**
 * AbstractConnectionManager implements the ServerExtensions specific handling of the connections
 * over the SDM API int.
 */

public abstract class AbstractConnectionManager {
   
  /**
   * Stays null until setLoader is called; subclasses must cope with a null loader from getLoader.
   */
  private ClassLoader loader = null;

  /**
   * Protected so only subclasses in or outside the package can be built; the loader is set
   * afterwards through the package-private setLoader.
   */
  protected AbstractConnectionManager() {
  }
    
  /**
   *  The method createSDMConnections connects to the DB system.
   * @param driver - driver name
   * @param url - url to the database
   * @param user - user to connect to the database
   * @param passwd - password to connect to the database
   * @exception DatabaseConnectException - thrown if failed
   */    
  protected abstract void createSDMConnections(String driver, String url, String user, String passwd) throws
                                                                                           DatabaseConnectException;

  /**
   *  The method createSDMConnections connects to the DB system.
   * @param sid - the SID
   * @exception DatabaseConnectException - thrown if failed
   */    
  protected abstract void createSDMConnections(String sid) throws DatabaseConnectException;

  /**
   *  The method createDataSource connects to the DB system
   *  and returns a data source for the passed connect data.
   * @param driver - driver name
   * @param url - url to the database
   * @param user - user to connect to the database
   * @param passwd - password to connect to the database
   * @param shared - whether table buffering is enabled
   * @return DataSource associated to driver, url, user and password
   * @exception DatabaseConnectException - thrown if failed
   */    
  protected abstract DataSource createDataSource(String driver, String url, 
                         String user, String passwd, boolean shared) 
                                         throws DatabaseConnectException;

  /**
   *  The method createDataSource connects to the DB system
   *  and returns a data source for the passed SID.
   * @param sid - the sid for connecting to the database
   * @param shared - whether table buffering is enabled
   * @return DataSource associated to sid 
   * @exception DatabaseConnectException - thrown if failed
   */    
  protected abstract DataSource createDataSource(String sid, boolean shared) 
                                         throws DatabaseConnectException;

  /**
   *  The method getVendorConnection gets the connection for a vendor specific use.
   *  @return Connection - returns the connection for the vendor specific use.
   */
  protected abstract Connection getVendorConnection();
    
  /**
   *  The method getOpenSQLConnection gets the connection for the Open SQL use.
   *  @return Connection - returns the connection for the Open SQL use.
   */
  protected abstract Connection getOpenSQLConnection();

    /**
     * @return Returns the loader.
     */
    protected final ClassLoader getLoader() {
        // Returns whatever was last set, which may be null.
        return loader;
    }
    
    /**
     * @param loader The loader to set.
     */
    final void setLoader(ClassLoader loader) {
        // Package-private so only classes in this package, such as ConnectionManagerDecorator, can
        // assign the loader; final so subclasses cannot bypass it.
        this.loader = loader;
    }
    
}
