/*
 * Target service exposing database connection settings and a JDBC DataSource; every accessor can
 * fail with TargetServiceException.
 */
package com.sap.sdm.serverext.servertype.dbsc.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceException;
import com.sap.sdm.util.classloaders.ComponentId;

import javax.sql.DataSource;

public interface DBConnectService extends TargetService {

  public ComponentId getJdbcDriverComponentId() throws TargetServiceException;

  /**
   * The caller chooses through the pooled flag which DataSource variant it gets.
   */
  public DataSource getDataSource(boolean pooled) throws TargetServiceException;

  public String getSid() throws TargetServiceException;

  public String getDriver() throws TargetServiceException;

  public String getUrl() throws TargetServiceException;

  public String getUser() throws TargetServiceException;

  /**
   * Yields the password as a plain String.
   */
  public String getPasswd() throws TargetServiceException;
}
