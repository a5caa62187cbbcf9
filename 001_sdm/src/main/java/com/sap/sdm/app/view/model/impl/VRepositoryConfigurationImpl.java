/*
 * Holds one repository's configuration values and offers a single operation on them, changing the
 * hashed password. Every value is fixed by the package-private constructor, which
 * VRepositoryFactoryImpl.createRepositoryConfiguration calls; no setters exist, so the getters
 * keep returning what was passed in. setHashedPassword runs one of two paths. In the server
 * process it calls RepositoryConfigurator directly. Otherwise it sends a change-password command
 * through CmdClient and turns the reply into an error text. In both cases null means the change
 * went through.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.controllers.RepositoryConfigurator;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordResult;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

/**
 * The class is public, but its only constructor is package-private, so code outside this package
 * gets instances from the repository factory rather than by calling new.
 */
public class VRepositoryConfigurationImpl implements VRepositoryConfiguration {
  // attributes
  private final static Logger log = Logger.getLogger();
  
  /**
   * These initial values never survive, because the single constructor assigns every field. A
   * default such as maxBackups = 10 only matters if another constructor is added that leaves the
   * field untouched.
   */
  private int guiPort = -1;
  private int httpPort = -1;
  private int adminPort = -1;
  private String host = null;
  private String rootDir = null;
  private String sdmHomeDir = null;
  private int maxBackups = 10;
  private int currentBackup = 0;
  private String javaVMVersion = null;
  private String javaVMVendor = null;
  private String javaVMName = null;
  private String logPathName = null;
  /**
   * Both nested configuration objects are stored by reference and returned unchanged by their
   * getters, so callers share the instances given to the constructor.
   */
  private VSecureStoreConfiguration secureStoreConfig = null;
  private VSystemComponentVersionConfiguration systemComponentVersionConfig = null;


  /**
   * Constructor
   */
  VRepositoryConfigurationImpl(int guiPort,
                               int httpPort,
                               int adminPort,
                               String host,
                               String rootDir,
                               String sdmHomeDir,
                               int maxBackups,
                               int currentBackup,
                               String javaVMName,
                               String javaVMVendor,
                               String javaVMVersion,
                               String logPathName,
                               VSecureStoreConfiguration secureStoreConfig, 
                               VSystemComponentVersionConfiguration systemComponentVersionConfig) 
  {
    // Arguments are stored exactly as given, with no range or null checks. A negative port or a
    // maxBackups of 0 is kept and reported unchanged by the getters.
    this.guiPort = guiPort;
    this.httpPort = httpPort;
    this.adminPort = adminPort;
    this.host = host;
    this.rootDir = rootDir;
    this.sdmHomeDir = sdmHomeDir;
    this.maxBackups = maxBackups;
    this.currentBackup = currentBackup;
    // The constructor takes name, vendor, version in that order, which differs from the order the
    // fields are declared in. Callers must match the parameter order, not the field layout.
    this.javaVMName = javaVMName;
    this.javaVMVendor = javaVMVendor;
    this.javaVMVersion = javaVMVersion;
    this.logPathName = logPathName;
    this.secureStoreConfig = secureStoreConfig;
    this.systemComponentVersionConfig = systemComponentVersionConfig;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getGuiPort()
   */
  public int getGuiPort() {
    return guiPort;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getHttpPort()
   */
  public int getHttpPort() {
    return httpPort;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getAdminPort()
   */
  public int getAdminPort() {
    return adminPort;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getHost()
   */
  public String getHost() {
    return host;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getRootDir()
   */
  public String getRootDir() {
    return rootDir;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getSDMHomeDir()
   */
  public String getSDMHomeDir() {
    return sdmHomeDir;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getJavaVMVersion()
   */
  public String getJavaVMVersion() {
    return javaVMVersion;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getJavaVMVendor()
   */
  public String getJavaVMVendor() {
    return javaVMVendor;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getJavaVMName()
   */
  public String getJavaVMName() {
    return javaVMName;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getMaxBackups()
   */
  public int getMaxBackups() {
    return maxBackups;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getCurrentBackup()
   */
  public int getCurrentBackup() {
    return currentBackup;
  }


  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getLogPathName()
   */
  public String getLogPathName() {
    return logPathName;
  }
  

  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#getSecureStoreConfiguration()
   */
  public VSecureStoreConfiguration getSecureStoreConfiguration() {
    return this.secureStoreConfig;
  }

  
  @Override
  public VSystemComponentVersionConfiguration getSystemComponentVersionConfiguration() {
    return this.systemComponentVersionConfig;
  }
  

  /* (non-Javadoc)
   * @see com.sap.sdm.app.view.model.VRepositoryConfiguration#setHashedPassword(java.lang.String, java.lang.String)
   */
  public String setHashedPassword(
      final String oldHashedPW, final String newHashedPW)
  {
    // The contract is a null return on success and a human-readable message on failure. Every path
    // below either leaves errorMsg null or fills it with text.
    String errorMsg = null;
    // When running inside the server, the configurator is called in-process and its own result,
    // null or a message, is returned unchanged. The remote command path is skipped.
    if (ClientServer.isServer()) {
      errorMsg = RepositoryConfigurator.setHashedPassword(
          oldHashedPW, newHashedPW);
    } else {
      final CmdChangePasswordRequest cmdChange =
        DeployCmdFactory.getInstance().createCmdChangePasswordRequest(
            oldHashedPW, newHashedPW);

      // processCommand sends the request and returns the reply object. The reply type, CmdError or
      // CmdChangePasswordResult, decides which branch builds the message.
      final CmdIF result = CmdClient.getInstance().processCommand(cmdChange);

      if (result instanceof CmdError) {
        final CmdError cmdError = (CmdError) result;
        // An attached exception takes precedence over the error text. For example, an exception
        // with message "timeout" yields "Could not set new password: timeout" and is logged
        // together with its stack trace.
        if (null != cmdError.getException()) {
          final Exception exception = cmdError.getException();
          errorMsg = new StringBuffer().
            append("Could not set new password: ").
            append(exception.getMessage()).toString();
          log.error(errorMsg, exception);
        } else if (null != cmdError.getErrorText()) {
          errorMsg = new StringBuffer().
            append("Could not set new password: ").
            append(cmdError.getErrorText()).toString();
          log.error(errorMsg);
        }
      } else if (result instanceof CmdChangePasswordResult) {
        final CmdChangePasswordResult changeResult = 
          (CmdChangePasswordResult) result;
        // A well-formed reply can still report failure, and unlike the CmdError branches this case
        // is not logged here. A comment text of "wrong old password" becomes "Could not set new
        // password: wrong old password".
        if (!changeResult.isSuccess()) {
          if (changeResult.getCommentText() != null) {
            errorMsg = new StringBuffer().
              append("Could not set new password: ").
              append(changeResult.getCommentText()).toString();
          } else {
            // A failed result without any comment text still returns a non-null message, so the
            // caller sees a failure.
            errorMsg = 
              "Error: Could not set new password for unknown reason";
          }
        } 
      } 
    }
    return errorMsg;
  }
  
  
} // end of class VRepositoryConfigurationImpl
