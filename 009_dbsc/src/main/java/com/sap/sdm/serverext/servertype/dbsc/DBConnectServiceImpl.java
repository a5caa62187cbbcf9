package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.servertype.TargetServiceException;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectService;
import com.sap.sdm.util.classloaders.ComponentId;

import javax.sql.DataSource;

/**
 *
 * Implementation class for the DBConnectService in order to register it as an extension service.
 *
 */
class DBConnectServiceImpl implements DBConnectService {

  private DatabaseTargetSystem target = null;

  DBConnectServiceImpl(DatabaseTargetSystem target) {
    this.target = target;
  }

  /**
   * Provides the component ID of the JDBC-Driver-Component to use.
   *
   * @return The component ID of the JDBC-Driver-Component to use.
   * @exception TargetServiceException
   *              In case of missing connection data.
   */
  public ComponentId getJdbcDriverComponentId() throws TargetServiceException {
    // Wraps the target's connect failure so callers of the service see only
    // TargetServiceException.
    try {
      return target.getJdbcDriverComponentId();
    } catch (DatabaseConnectException dce) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\".", dce);
    }
  }

  /**
   * Creating a new DataSource-Object, which is used to create JDBC-Connections.
   *
   * @param tableBuffering Set to true to enable the SDM own table buffering.
   *                       You should only set this flag to true, if your application
   *                       is the only one accessing the database tables.<br><br>
   *                       Must be set to false in case of standard JDBC usage!
   *
   * @return A new DataSource-Object, which is used to create JDBC-Connections.
   * @exception TargetServiceException
   *              In case of missing connection data.
   */
  public DataSource getDataSource(boolean tableBuffering) throws TargetServiceException {
    try {
      return target.createNewDataSource(tableBuffering);
    } catch (DatabaseConnectException dce) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\".", dce);
    }
  }

  /**
   * Provides the configured SID (database name) of the database target system.
   *
   * @return The configured SID (database name) of the database target system.
   * @exception TargetServiceException
   *              In case of a missing configuration entry.
   */
  public String getSid() throws TargetServiceException {
    String result = target.getConfigurationHandler().getSid();
    // Null and empty are both treated as not configured.
    if ((result == null) || (result.length() == 0)) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\": " + "Database name (SID)"
              + " is not configured.");
    } else {
      return result;
    }
  }

  /**
   * Provides the name of the JDBC driver class for the database target system.
   *
   * @return The name of the JDBC driver class for the database target system.
   * @exception TargetServiceException
   *              In case of a missing configuration entry.
   */
  public String getDriver() throws TargetServiceException {
    String result = target.getConfigurationHandler().getDriver();
    if ((result == null) || (result.length() == 0)) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\": "
              + "Database Driver" + " is not configured.");
    } else {
      return result;
    }
  }

  /**
   * Provides the URL of the database for the database target system.
   *
   * @return The URL of the database for the database target system.
   * @exception TargetServiceException
   *              In case of a missing configuration entry.
   */
  public String getUrl() throws TargetServiceException {
    String result = target.getConfigurationHandler().getUrl();
    if ((result == null) || (result.length() == 0)) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\": "
              + "Database URL" + " is not configured.");
    } else {
      return result;
    }
  }

  /**
   * Provides the name for the connection authorization to the database for the database target
   * system.
   *
   * @return The name for the connection authorization to the database for the database target
   *         system.
   * @exception TargetServiceException
   *              In case of a missing configuration entry.
   */
  public String getUser() throws TargetServiceException {
    String result = target.getConfigurationHandler().getUser();
    if ((result == null) || (result.length() == 0)) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\": "
              + "User name" + " is not configured.");
    } else {
      return result;
    }
  }

  /**
   * Provides the password for the connection authorization to the database for the database target
   * system.
   *
   * @return The password for the connection authorization to the database for the database target
   *         system.
   * @exception TargetServiceException
   *              In case of a missing configuration entry.
   */
  public String getPasswd() throws TargetServiceException {
    String result = target.getConfigurationHandler().getPasswd();
    // Unlike the other getters, an empty password is accepted; only null is rejected.
    if (result == null) {
      throw new TargetServiceException(
          "Cannot provide connect data for database target system \""
              + target.getTargetSystemId() + "\": "
              + "Password" + " is not configured.");
    } else {
      return result;
    }
  }

  /**
   * The target itself is the provider that registered this service.
   */
  public TargetServiceProvider getProvider() {
    return target;
  }

}
