package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.Client;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.SDMInitializer;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.LogConfigurationException;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Factory class for the creation of a new local (service) API Client object
 * which can be used for deploying or undeploying archives
 *
 *
 */
public class LocalClientFactoryImpl {
  
  /**
   * Creates a new local (service) API Client object which can be used for deploying or undeploying archives;
   * it initializes the infrastructure required to deploy or undeploy archives
   *
   * @param sdmHomeDir the SDM HOME directory for this slice
   * @return Client
   *
   */
  public static Client createAPIClient(String sdmHomeDir) {
    // Checked first, before any SDM initialization runs.
    if (sdmHomeDir == null)
      throw new NullPointerException("You need to specify a valid value for the sdm_home Directory.");

    // initialize SDM and register lib directory from SDM home directory
    try {
      // Any failure during initialization or lib registration is turned into a RuntimeException
      // keeping only the message.
      SDMInitializer.initialize();
      LibDirConfigurator.registerLibDirFromSdmHome();
    }
    catch (Exception e) {
      throw new RuntimeException(("SDM is not properly installed. Internal error message: " + e.getMessage()));
    }

    URL sdm_home_URL = null;
    try {
      // The directory becomes a file URL on localhost; a relative path is passed through
      // unchanged.
      sdm_home_URL = new URL("file", "localhost", sdmHomeDir);
    }
    catch (MalformedURLException mue) {
      throw new RuntimeException(("MalformedURLException: " + mue.getMessage()));
    }
    if (sdm_home_URL == null)
      throw new NullPointerException("Internal Error: Resulting URL for the sdm_home Directory was null.");

    // SDM home must be set before logging starts, because initializeSDMLogging picks the log
    // directory from it.
    SDMMain.setSDMHOME(sdm_home_URL);

    // Logging is set up before initializeSDM so that its output can be logged.
    initializeSDMLogging();

    try {
      SDMMain.initializeSDM();
    }
    catch (DiagException de) {
      throw new RuntimeException(("Could not initialize SDM: " + de.getMessage()));
    }
    
    return ClientFactoryImpl.getFactory().createClientForLocalUse();
  }
  
  private static void initializeSDMLogging() {
    //check if SDM_HOME is set 
    String logDir = null;
    // Without a usable SDM home, logs go to the working directory instead of the log subdirectory.
    if (SDMMain.getSDMHOME() == null || SDMMain.getSDMHOME().getPath() == null || SDMMain.getSDMHOME().getPath().trim().equals("")) {
      logDir = System.getProperty("user.dir") + "/";
    }
    else {
      logDir = SDMMain.getSDMHOME().getPath() + "/log/";
    }

    LogConfiguration logConfig = LogConfiguration.getInstance();
    try {
      logConfig.configureLogging(logDir);
    }
    catch (LogConfigurationException e) {
      // A logging failure is only printed to stderr, so client creation still goes on.
      System.err.println("ERROR: Could not initialize SDM logging and tracing.");
      System.err.println("Error message: " + e.getMessage());
    }
  }

}
