package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainerObserver;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler;
import com.sap.sdm.util.log.Logger;

import java.util.Properties;
import java.util.Vector;

/**
 * Configures the InQMy Target system. Configuration data consist of:
 * - Information required for logging on to the Engine's P4 port, and
 * - Information for accessing the Engine installation (via an aggregated
 *   ExternalClassLoadingConfigurator).
 */
public class InQMyTargetSystemConfigurator implements ConfigurationHandler, ParamContainerObserver {

  /** Logger. */
  private static final Logger log = Logger.getLogger();

  /** Parameter ID for Engine's name (SID) to be used in configuration mask. */
  private static final String PARAM_ID_ENGINE_SID = "Engine_SID";

  /** Parameter ID for user name to be used in configuration mask. */
  private static final String PARAM_ID_USER = "User";
  
  /** Parameter ID for password to be used in configuration mask. */
  private static final String PARAM_ID_PW = "PW";
  
  /** Parameter ID for host name to be used in configuration mask. */
  private static final String PARAM_ID_HOST = "Hostname";
  
  /** Parameter ID for port number to be used in configuration mask. */
  private static final String PARAM_ID_PORT = "Port";

  /** Default for the Engine's name (SID). */
  private static final String DEFAULT_ENGINE_SID = "";
  
  /** Default for the user name. */
  private static final String DEFAULT_USER = "";
  
  /** Default for the password. */
  private static final String DEFAULT_PW = "";
  
  /** Default for the hostname. */
  private static final String DEFAULT_HOST = "";
  
  /** Default for the port number. */  
  private static final int DEFAULT_PORT = -1;

  /** Display name prefix. */
  private static final String DISP_NAME_TITLEPREFIX =
      "Configuration of SAP J2EE Engine: ";

  /** Display name for Engine's name. */
  private static final String DISP_NAME_ENGINE_SID = "J2EE Engine's name (SID)";
  
  /** Display name for user name. */
  private static final String DISP_NAME_USER = "User name";
  
  /** Display name for password. */
  private static final String DISP_NAME_PW = "Password";
  
  /** Display name for host name. */
  private static final String DISP_NAME_HOST = "Host name";
  
  /** Display name for port number. */
  private static final String DISP_NAME_PORT = "Port number";

  /** Secure Store key portion for hostname. */
  private static final String SECSTOREKEY_P4HOST = "admin/host/";
  
  /** Secure Store key portion for port number. */  
  private static final String SECSTOREKEY_P4PORT = "admin/port/";
  
  /** Secure Store key portion for user name. */  
  private static final String SECSTOREKEY_P4USER = "admin/user/";
  
  /** Secure Store key portion for password name. */
  private static final String SECSTOREKEY_P4PW = "admin/password/";

  /** My enclosing target system. */
  private InQMyTargetSystem mySystem = null;

  /** External class loading configurator aggregated for configuring the Engine's classpath. */
  private ExternalClassLoadingConfigurator clConfigurator = null;

  /** Secure Store access factory. */
  private SecureStoreAccessFactory secStoreFactory = null;

  /**
   * Indicates whether to use the Secure Store
   * for retrieval of Engine login data.
   */   
  private boolean useSecStore = false;

  /** User provided Engine's name (SID). */
  private String sid = DEFAULT_ENGINE_SID;

  /** User provided user name. */
  private String user = DEFAULT_USER;

  /** User provided password. */
  private String pw = DEFAULT_PW;

  /** User provided hostname. */
  private String host = DEFAULT_HOST;

  /** User provided port number. */
  private int port = DEFAULT_PORT;

  /** Unused default constructor. */
  private InQMyTargetSystemConfigurator() {
  }

  /**
   * Constructor builds up aggregated objects. 
   * 
   * @param targetSystem
   *          The TargetSystem this is a configurator for.
   */
  InQMyTargetSystemConfigurator(InQMyTargetSystem targetSystem) {
    // The aggregated configurator receives this instance, so it can reach the target system
    // through the package getters below.
    mySystem = targetSystem;
    clConfigurator = new ExternalClassLoadingConfigurator(this);
    // Decides the initial mode; whichever set of login fields does not belong to the active mode
    // is reset to its default here.
    checkSecStoreAccess();
  }
  
  /**
   * Provides information required for configuration of the InQMy TargetSystem
   * as parameter container for presentation in a configuration dialog.
   */
  public ParamContainer getConfiguration() {
    Vector paramList = new Vector();
    Factory factory = Factory.getInstance();
    Param param = null;

    // If the secure store is active, only the Engine's name (SID) is requested;
    // otherwise the full set of Engine logon parameters is provided.
    checkSecStoreAccess();
    if (useSecStore) {
      // -------------------------
      // Use secure store setting:
      // -------------------------
      param = factory.createParamModifiableValue(PARAM_ID_ENGINE_SID, DISP_NAME_ENGINE_SID, ParamType.STRING, /*hide=*/false);
      param.setValue(sid);
      paramList.add(param);
    } else {
      // ------------------------------------------------------
      // No use of secure store but manual specification of data:
      // ------------------------------------------------------
      param = factory.createParamModifiableValue(PARAM_ID_USER, DISP_NAME_USER, ParamType.STRING, /*hide=*/false);
      param.setValue(user);
      paramList.add(param);
      // The password is the only parameter created hidden.
      param = factory.createParamModifiableValue(PARAM_ID_PW, DISP_NAME_PW, ParamType.STRING, /*hide=*/true);
      param.setValue(pw);
      paramList.add(param);
      param = factory.createParamModifiableValue(PARAM_ID_HOST, DISP_NAME_HOST, ParamType.STRING, /*hide=*/false);
      param.setValue(host);
      paramList.add(param);
      param = factory.createParamModifiableValue(PARAM_ID_PORT, DISP_NAME_PORT, ParamType.INT, /*hide=*/false);
      // The default port of -1 is shown as is; isLoginInfoComplete treats any negative port as not
      // yet configured.
      param.setValue(new Integer(port));
      paramList.add(param);
    }

    // Now create the parameter container from the parameter list.
    Param[] params = new Param[paramList.size()];
    paramList.toArray(params);

    // ParamContainer title is set to DISP_NAME_TITLEPREFIX + TargetSystem ID.
    ParamContainer result = factory.createParamContainer(
      DISP_NAME_TITLEPREFIX + mySystem.getTargetSystemId(), params, this);
    return result;
  }  // getConfiguration()
  
  /**
   * Implementation of ParamContainerObserver interface for retrieving the
   * configuration parameters specified by the user.<br>
   * Takes over each parameter of the container whose value is set.
   */
  public void notify(ParamContainer container) {
    // Reads only the parameters getConfiguration created for the current mode; asking for a
    // parameter of the other mode would find none, so this relies on useSecStore not changing
    // between the two calls.
    if (useSecStore) {
      if (container.getParamByName(PARAM_ID_ENGINE_SID).isValueSet()) {
        sid = container.getParamByName(PARAM_ID_ENGINE_SID).getValueAsString();
      }
    } else {
      if (container.getParamByName(PARAM_ID_USER).isValueSet()) {
        user = container.getParamByName(PARAM_ID_USER).getValueAsString();
      }
      if (container.getParamByName(PARAM_ID_PW).isValueSet()) {
        pw = container.getParamByName(PARAM_ID_PW).getValueAsString();
      }
      if (container.getParamByName(PARAM_ID_HOST).isValueSet()) {
        host = container.getParamByName(PARAM_ID_HOST).getValueAsString();
      }
      if (container.getParamByName(PARAM_ID_PORT).isValueSet()) {
        // An empty or unset port keeps the previous value, which may still be -1.
        port = container.getParamByName(PARAM_ID_PORT).getValueAsInt();
      }
    }
  }  // notify(container.ParamContainer)
  
  /**
   * Returns the status of the configuration.
   * 
   * @return 
   *   Overall completeness check: Engine logon data and aggregated external class loading. 
   */
  public boolean isConfigurationComplete() {
    // Both parts must be complete; the login check depends on the mode fixed by the last
    // checkSecStoreAccess call.
    return isLoginInfoComplete() && clConfigurator.isConfigurationComplete();
  }
  
  /**
   * Returns the Engine login data, either from the secure store or from the
   * user provided values.
   * 
   * @return 
   *   The object with all data required for logging on to the Engine.
   */
  public EngineLoginData getEngineLoginData() {
    if (useSecStore) {
      // Reads the secure store on every call, so a missing or invalid entry shows up here as a
      // TargetEngineConfigurationException rather than during configuration.
      return getLoginDataFromSecStore();
    } else {
      // The password may be empty; only host, user and port take part in the completeness check.
      return new EngineLoginDataImpl(host, port, user, pw);
    }
  }
  
  /**
   * Delegates to the corresponding method of the aggregated ExternalClassLoadingConfigurator.
   * 
   * @see com.sap.sdm.serverext.servertype.inqmy.ExternalClassLoadingConfigurator#getDeployToolPath()
   * 
   * @return 
   *   The path pointing to the Engine's deploy tool location.
   */
  public String getDeployToolPath() {
    return clConfigurator.getDeployToolPath();
  }
   
  /**
   * Delegates to the corresponding method of the aggregated ExternalClassLoadingConfigurator.
   * 
   * @see com.sap.sdm.serverext.servertype.inqmy.ExternalClassLoadingConfigurator#getOfflineDeployConfigurationProperties()
   *
   * @return 
   *   The properties object.
   * @throws TargetConfigurationException 
   *   If methods are invoked for which required configuration data
   *   are missing and as such invoking would result in unintended
   *   behaviour.
   */
  public Properties getOfflineDeployConfigurationProperties() 
      throws TargetConfigurationException {    
    return clConfigurator.getOfflineDeployConfigurationProperties();
  }

  /**
   * Package internal getter method for the intrinsic ExternalClassLoadingConfigurator 
   * object.
   * 
   * @return
   *   The intrinsic ExternalClassLoadingConfigurator object.
   */
  ExternalClassLoadingConfigurator getClassLoadingConfigurator() {
    return clConfigurator;
  }
  
  /**
   * Package internal getter for the TargetSystem this is an intrinsic aggregated object of.
   * 
   * @return
   *   The TargetSystem this is an intrinsic aggregated object of.
   */
  InQMyTargetSystem getTargetSystem() {
    return mySystem;
  }
  
  /**
   * Checks whether login information of the Engine is complete.
   * Depending upon the indicator <code>useSecStore</code> we only check
   * the kind of available login data (user provided vs. storing in the secure store).
   */
  private boolean isLoginInfoComplete() {
    if (useSecStore) {
      // In secure store mode a non-empty SID is enough; whether the store holds entries for it is
      // checked only in getLoginDataFromSecStore.
      return (sid != null && sid.length() != 0);
    }
    // Port 0 counts as complete; only the default -1 or another negative value fails.
    return (host != null && host.length() != 0
            && user != null && user.length() != 0
            && port >= 0);
  }
  
  /**
   * Checks whether the secure store is active. If so, enables the secure store usage
   * and resets the user provided login data to initial values; otherwise resets
   * the Engine's name.
   */
  private void checkSecStoreAccess() {
    // The factory is fetched lazily and cached, but isActive is asked again on each call.
    useSecStore = getSecStoreFactory().isActive();
    if (useSecStore) {
      user = DEFAULT_USER;
      pw = DEFAULT_PW;
      host = DEFAULT_HOST;
      port = DEFAULT_PORT;
    } else {
      sid = DEFAULT_ENGINE_SID;
    }
  }
  
  /**
   * Creates a login data object containing all data required for logging on to the Engine.
   * 
   * @return
   *   The object with all data required for logging on to the Engine.
   * @throws TargetConfigurationException
   *   If login data are not available from secure store.
   */
  private EngineLoginData getLoginDataFromSecStore() {
    
    // Keys are the fixed prefix plus the SID, e.g. SID "J2E" gives "admin/host/J2E".
    String keyHost = SECSTOREKEY_P4HOST + sid;
    String keyPort = SECSTOREKEY_P4PORT + sid;
    String keyUser = SECSTOREKEY_P4USER + sid;
    String keyPw = SECSTOREKEY_P4PW + sid;
    String[] keys = { keyHost, keyPort, keyUser, keyPw };
    
    SecureStoreAccess ssa = getSecStoreFactory().createInstance();
    Properties result = ssa.getStringValues(keys);

    String valHost = result.getProperty(keyHost);
    String valPort = result.getProperty(keyPort);
    String valUser = result.getProperty(keyUser);
    String valPw = result.getProperty(keyPw);
    // Host, port and user are mandatory; the password alone may be missing or empty and is passed
    // on unchanged, possibly null.
    if (valHost == null || valHost.length() == 0) {
        throw new TargetEngineConfigurationException(
                "Cannot retrieve Engine logon data from Secure Store: " 
                + "Entry for host name is missing or empty (Secure Store key: " 
                + keyHost + ").");
      }
    
    int intValPort = 0;
    
    if (valPort == null || valPort.length() == 0) {
      throw new TargetEngineConfigurationException(
          "Cannot retrieve Engine logon data from Secure Store: " 
          + "Entry for port number is missing or empty (Secure Store key: " 
          + keyPort + ").");
    } else {
      try {
        // Only the sign is checked below, so any non-negative int, including values above 65535,
        // is accepted.
        intValPort = Integer.parseInt(valPort); 
      } catch (NumberFormatException nfe) {
          throw new TargetEngineConfigurationException(
              "Cannot retrieve Engine logon data from Secure Store: " 
              + "Invalid non numeric value for port number: " 
              + valPort + " (Secure Store key: " + keyPort + ").", nfe);
      }
      if (intValPort < 0 ) {
        throw new TargetEngineConfigurationException(
            "Cannot retrieve Engine logon data from Secure Store: " 
            + "Invalid negative value for port number: " 
            + valPort + " (Secure Store key: " + keyPort + ").");
      }
    }
    
    if (valUser == null || valUser.length() == 0) {
      throw new TargetEngineConfigurationException(
        "Cannot retrieve Engine logon data from Secure Store: " 
        + "Entry for user name is missing or empty (Secure Store key: " 
        + keyUser + ").");
    }

    return new EngineLoginDataImpl( valHost, intValPort, valUser, valPw);
  }  // getLoginDataFromSecStore()
  
   /**
    * "Lazy initialization"-like creation of the secure store access factory. 
    * 
    * @return 
    *   the secure store access factory
    */
  private SecureStoreAccessFactory getSecStoreFactory() {
    // Not synchronized; concurrent first calls may each fetch the factory, and the last assignment
    // wins.
    if (secStoreFactory == null) {
      secStoreFactory = Factory.getInstance().getSecureStoreAccessFactory();
    }
    return secStoreFactory;
  }
  
  /**
   * Private nested class for holding Engine login data.
   */
  private static class EngineLoginDataImpl implements EngineLoginData {
    private String hostName;
    private int portNumber;
    private String userName;
    private String password;
    
    EngineLoginDataImpl(String hostName, int portNumber, String userName, String password) {
      this.hostName = hostName;
      this.portNumber = portNumber;
      this.userName = userName;
      this.password = password;
    }

    public String getHostName() {
      return hostName;
    }

    public int getPortNumber() {
      return portNumber;
    }

    public String getUserName() {
      return userName;
    }

    public String getPassword() {
      return password;
    }
    
  }
}
