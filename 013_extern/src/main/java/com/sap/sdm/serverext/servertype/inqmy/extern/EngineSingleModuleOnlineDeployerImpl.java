/*
 * Deploys or updates one single-module SDA (a .rar, .par or .epa archive) on a J2EE Engine over an
 * online connection, using the engine's DeployManager API. performDeployment checks the action
 * type, the processor context, the development component's name and vendor, and the archive
 * extension. At the first failed check it returns an error result with a short code. After that it
 * gets a DeployManager, configures it through initDeployManager, may check the JStartup cluster,
 * verifies the login credentials, and then deploys or updates the module and starts it. Any result
 * whose getResult() is 1 is handed straight back as a failure, and success results are built with
 * the value 2.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.DeployManagerFactory;
import com.sap.engine.deploy.manager.IncorrectJ2EEException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineSingleModuleOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineSingleModuleOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.swtype.engine.SPOEngine630IF;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.rmi.RemoteException;

/**
 * <p>This class provides the implementation of single module SPO Engine deployment actions 
 *  with an online connection to an J2EE Engine.</p>
 */
class EngineSingleModuleOnlineDeployerImpl extends EngineAbstractApplOnlineDeployerImpl
  implements EngineSingleModuleOnlineDeployer 
{
  
  /**
   * Shared by both methods for entering/exiting markers and for debug output of each DeployManager
   * call.
   */
  private static final Trace trace = Trace.getTrace(EngineSingleModuleOnlineDeployerImpl.class);
  
  /**
   * Passed as the container argument of setModule; it is always null here.
   */
  private static final String CONTAINER_NAME = null;
  /**
   * The three extensions are compared against the lower-cased physical file name, so "Module.RAR"
   * passes the check the same way "module.rar" does.
   */
  private static final String CONNECTOR_FILE_EXTENSION = ".rar";
  private static final String PORTALARCHIVE_FILE_EXTENSION = ".par";
  private static final String EPARCHIVE_FILE_EXTENSION = ".epa";  

  /**
   * Constructor.
   * @param factory Factory to create single module deployer
   * @param processor Deployer context for this deployment action
   */
  EngineSingleModuleOnlineDeployerImpl(ExternalEngineFactory factory
                                     , EngineSingleModuleOnlineProcessor processor) {
    // The processor is stored by the base class; getProcessor later reads it back through
    // getAbstractProcessor and casts it.
    super(factory, processor);
  }
  
  /** Executes deployment actions on an SAP J2EE Engine. 
   *  @param deploymentActionType Type of deployment action, i.e. deploy or update
   */
  DeploymentActionResultIF performDeployment(DeploymentActionTypes deploymentActionType)
  {
    // Used in trace markers and as the origin passed to every buildErrorResult and
    // buildWarningResult call in this method, including calls made from initDeployManager.
    final String methodSignature = "performAction(DeploymentActionTypes)";
    trace.entering(methodSignature);
    try {
      
      SPOEngine630IF spo = null;
      DeploymentInternalIF newDeployment = null;
      File newSdaFile = null;
      String dcName = null;
      String dcVendor = null;

      // Only DEPLOY and UPDATE get past this check; any other action type returns INVALID_ACTION
      // before the processor is even looked at.
      if (!DeploymentActionTypes.DEPLOY.equals(deploymentActionType)
          && !DeploymentActionTypes.UPDATE.equals(deploymentActionType) ) {
        return buildErrorResult("Unsupported deployment action type."
                      , null
                      , methodSignature
                      , "INVALID_ACTION");
      }

      if (getProcessor() == null) {
        return buildErrorResult("Missing information on deployment context."
                              , null
                              , methodSignature
                              , "NO_PROC");
      }

      // This cast and the two that follow require the processor to also be an EngineProcessor;
      // otherwise a ClassCastException escapes this method.
      spo = (SPOEngine630IF)((EngineProcessor)getProcessor()).getSpo();

      newDeployment = ((EngineProcessor)getProcessor()).getNewDeployment();
      if (newDeployment == null) {
        return buildErrorResult("Missing information on deployment context."
                              , null
                              , methodSignature
                              , "NO_DEPL");
      }
      // A null development component makes dc.getName() throw, and that NullPointerException is
      // mapped to the NO_DC error result.
      try {
        DevelopmentComponentIF dc = ((EngineProcessor)getProcessor()).getNewDevelopmentComponent();
        dcName = dc.getName();
        dcVendor = dc.getVendor();
      } catch (NullPointerException npe) {
        return buildErrorResult("Cannot determine name and vendor of development component of SDA."
                      , null
                      , methodSignature
                      , "NO_DC");
      }      
      // An empty string is rejected the same way as null, so both give NO_DC_NAME; the vendor
      // below follows the same rule with NO_DC_VENDOR.
      if (dcName == null || dcName.equals("")) {
        return buildErrorResult("Name of development component of SDA is not specified."
                              , null
                              , methodSignature
                              , "NO_DC_NAME");
      } 
      if (dcVendor == null || dcVendor.equals("")) {
        return buildErrorResult("Vendor of development component of SDA is not specified."
                              , null
                              , methodSignature
                              , "NO_DC_VENDOR");
      }
      // A null SdaInternal or a null file name throws NullPointerException inside this block and
      // yields NO_SDA, the same code used for SdaInternalIF.Unknown.
      try {
        String newSdaFileName = newDeployment.getSdaInternal().getPhysicalFileName();
        if (!newSdaFileName.toLowerCase().endsWith(CONNECTOR_FILE_EXTENSION)
          && !newSdaFileName.toLowerCase().endsWith(PORTALARCHIVE_FILE_EXTENSION)
          && !newSdaFileName.toLowerCase().endsWith(EPARCHIVE_FILE_EXTENSION))
        {
          final String errMsg = "SDA is no archive with a supported file extension for single" + 
                            " modules (\"" + CONNECTOR_FILE_EXTENSION + "\"," +
                                             "\"" + PORTALARCHIVE_FILE_EXTENSION + "\"," +
                                             "\"" + EPARCHIVE_FILE_EXTENSION + "\")."; 
          return buildErrorResult(errMsg, null, methodSignature,
                                      "SDA_NO_KNOWN_EXTENSION");
        }
        // Only the path is wrapped here; whether the file exists is not checked at this point.
        newSdaFile = new File(newSdaFileName);
      } catch (SdaInternalIF.Unknown un) {
        return buildErrorResult("Cannot determine location of SDA file."
                                    , null
                                    , methodSignature
                                    , "NO_SDA");
      } catch (NullPointerException npe) {
        return buildErrorResult("Cannot determine location of SDA file."
                                    , null
                                    , methodSignature
                                    , "NO_SDA");
      }

      // The same name is given to DeployManager.setLog and later to appendAndRemoveEngineLogFile
      // in the finally block around the deploy call.
      final String logFileName = createEngineLogFileName();

      // init DeployManager in SAP J2EE Engine
      trace.debug(ToStringBuilder.getInstance()
        .operationToString("DeployManagerFactory.getDeployManager"));
      DeployManager deployManagerInQMy = DeployManagerFactory.getDeployManager();
      trace.debug("The result of DeployManagerFactory.getDeployManager is: " 
        + ToStringBuilder.getInstance().toString(deployManagerInQMy));
      
      // Configures the manager in a fixed order; a result of 1 means a setup step failed and is
      // returned unchanged.
      DeploymentActionResultIF initDeployManagerResult 
        = initDeployManager(deployManagerInQMy, spo, newSdaFile, dcName, dcVendor, 
          methodSignature, logFileName);
      if (initDeployManagerResult.getResult() == 1) 
      {
        return initDeployManagerResult;
      }     
      
      J2eeEngineControlConfiguration j2eeEngineControlConfiguration = 
        SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
      // The cluster check runs only when start/stop is configured as automatic, and cluster setup
      // is attempted only when no instance is started on the login info's remote host.
      if (j2eeEngineControlConfiguration.isStartStopAutomatic()) 
      {
        // check and setup JStartup cluster configuration
        String sdmHost = getLoginInfo().getRemoteHost();
        JStartupController jsChecker 
          = Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
        trace.debug(ToStringBuilder.getInstance()
          .operationToString("isThereStartedInstanceOnHost"
             , new Object[] { jsChecker, sdmHost } ));
        boolean startedInstanceOnHost = isThereStartedInstanceOnHost(jsChecker, sdmHost);
        trace.debug("The result of isThereStartedInstanceOnHost is: " 
          + startedInstanceOnHost);
        if (!startedInstanceOnHost) {
          DeploymentActionResultIF checkAndSetupResult
            = checkAndSetupCluster(jsChecker, methodSignature, sdmHost);
          if (checkAndSetupResult.getResult() == 1) 
          {
            return checkAndSetupResult;
          }      
        }
      }
      
      // check for a correct user name and password
      trace.debug(ToStringBuilder.getInstance()
        .operationToString("checkLoginCredentials")); 
      // Must come after initDeployManager, because that method is where the login info is set on
      // the manager.
      DeploymentActionResultIF checkLoginCredentialsResult 
        = checkLoginCredentials(deployManagerInQMy);
      trace.debug("The result of checkLoginCredentials is: " 
        + ToStringBuilder.getInstance().toString(checkLoginCredentialsResult));

      if (checkLoginCredentialsResult.getResult() == 1) {
        return checkLoginCredentialsResult;
      }
      
      // Marks whether deploy() or update() has completed, so later exceptions can be reported as a
      // startup problem (warning) rather than a deployment failure (error).
      boolean physicallyDeployed = false;
      try {
        // A single key built from vendor and name; it is used both to start the application and to
        // query its status.
        String[] starts = { concatVendorAndName(dcVendor, dcName) };  
          
        if (DeploymentActionTypes.DEPLOY.equals(deploymentActionType)) {
          trace.debug(ToStringBuilder.getInstance()
            .voidOperationToString("DeployManager.deploy"));
          deployManagerInQMy.deploy();
          physicallyDeployed = true;        
          // start the application and wait until it is completely started
          trace.debug(ToStringBuilder.getInstance()
            .voidOperationToString("DeployManager.startApplicationsAndWait"
              , new Object[]{ starts, new Long(0) }));
          // After a fresh deploy the application is always started, with 0 passed as the wait
          // argument.
          deployManagerInQMy.startApplicationsAndWait(starts,0);
        } else if (DeploymentActionTypes.UPDATE.equals(deploymentActionType)) {
          trace.debug(ToStringBuilder.getInstance()
            .voidOperationToString("DeployManager.update"));
          deployManagerInQMy.update();
          physicallyDeployed = true;
          // After an update the application is restarted only when its status is exactly
          // "STOPPED"; any other status string, or null, leaves it alone.
          String status = deployManagerInQMy.getApplicationStatus(starts[0]);
          if ("STOPPED".equals(status)) {
            trace.debug(ToStringBuilder.getInstance()
              .voidOperationToString("DeployManager.startApplicationsAndWait"
              , new Object[]{ starts, new Long(0) }));
            deployManagerInQMy.startApplicationsAndWait(starts,0);
          }
        }
      } catch (DeployManagerException dme) {
        trace.debug("Caught " + dme + ": " + dme.getMessage(), dme);
        String msg = "Caught exception during module ";
        msg += physicallyDeployed ? "startup" : "deployment";
        msg += " from SAP J2EE Engine's deploy API:";
        // For example, a DeployManagerException thrown by deploy() gives an error result with
        // DMEXC, while the same exception thrown from startApplicationsAndWait gives a warning
        // with DMEXC.
        return physicallyDeployed
                ? buildWarningResult(msg, dme, methodSignature, "DMEXC")
                : buildErrorResult(msg, dme, methodSignature, "DMEXC");
      } catch (WarningException we) {
        trace.debug( "Caught " + we + ": " + we.getMessage(), we);
        String errMsg = "Caught warning exception during module ";
        errMsg += physicallyDeployed ? "startup" : "deployment";
        errMsg += " from SAP J2EE Engine's deploy service:";
        // A WarningException always produces a warning result, whether it came before or after the
        // physical deployment.
        return buildWarningResult(errMsg, we, methodSignature, "WARNEXC");
      } catch (RemoteException re) {
        trace.debug("Caught " + re + ": " + re.getMessage(), re);
        String msg = "Caught exception during module ";
        msg += physicallyDeployed ? "startup" : "deployment";
        msg += " from SAP J2EE Engine's deploy service:";
        // Applies the same before/after rule as DeployManagerException, with the code REMEXC.
        return physicallyDeployed
                ? buildWarningResult(msg, re, methodSignature, "REMEXC")
                : buildErrorResult(msg, re, methodSignature, "REMEXC");
      } finally {
        // Runs after success and after each caught exception, so the engine log is appended and
        // removed before the result (success value 2 or a warning/error) is returned.
        appendAndRemoveEngineLogFile(logFileName);
      }
             
      // returns OK result
      return Factory.getInstance().createDeploymentActionResult(
                2
                , null, null, null); 
      
    } finally {
      // Runs on every return path of the method, including the early validation errors.
      trace.exiting(methodSignature);
    }
  }

  /**
   * <p>Returns the processor of this deployment action performer,
   * cast to the processor type for single modules.</p>
   * @return processor instance
   */
  private EngineSingleModuleOnlineProcessor getProcessor() {
    // Narrows the base-class processor to the single-module type; the cast fails if the
    // constructor was given anything else.
    return ((EngineSingleModuleOnlineProcessor)super.getAbstractProcessor());
  }
  
  /**
   * <p>Init. DeployManager in SAP J2EE Engine.</p>
   *
   * @param deployManagerInQMy
   * @param spo
   * @param newSdaFile
   * @param dcName
   * @param dcVendor
   * @param methodSignature
   * @param logFileName
   * @return a successful <code>DeploymentActionResultIF</code> if no error
   * occurred, an error result otherwise.
   *
   */
  private DeploymentActionResultIF initDeployManager(DeployManager deployManagerInQMy
                          , SPOEngine630IF spo
                          , File newSdaFile
                          , String dcName, String dcVendor
                          , String methodSignature
                          , String logFileName) {
    // Only the trace markers use this name; error results are built with the caller's
    // methodSignature so they point to performDeployment.
    final String methodName = "initDeployManager(...)";
    trace.entering(methodName);
    try {
      // init Deploy Manager
	  trace.debug(ToStringBuilder.getInstance()
        .voidOperationToString("DeployManager.setLog"
          , new Object[] { logFileName } ));
      // Setup order is log, supported transports, substitution variables, module path, application
      // and provider name, then login info; any step that throws skips the rest.
      deployManagerInQMy.setLog(logFileName);
      
	  trace.debug(ToStringBuilder.getInstance()
        .voidOperationToString("DeployManager.setSupport"
           , new Object[] { EngineDeployerImpl.SUPPORTEDTRANSPORTS } ));
      deployManagerInQMy.setSupport(EngineDeployerImpl.SUPPORTEDTRANSPORTS);
      
      trace.debug(ToStringBuilder.getInstance()
        .voidOperationToString("DeployManager.setSubstitutableVariables"
           , new Object[] { spo.getSubstitutionVariablesAsProperties() } ));
      // The substitution variables come from the SPO engine software type and are fetched once for
      // the trace and again for the actual call.
      deployManagerInQMy.setSubstitutableVariables(
        spo.getSubstitutionVariablesAsProperties());
      
      trace.debug(ToStringBuilder.getInstance()
        .voidOperationToString("DeployManager.setModule"
           , new Object[] { newSdaFile.getAbsolutePath(), CONTAINER_NAME } ));
      // The absolute path is passed so the engine does not resolve the archive relative to its own
      // working directory.
      deployManagerInQMy.setModule(newSdaFile.getAbsolutePath(), CONTAINER_NAME);
      
      try {
        trace.debug(ToStringBuilder.getInstance()
          .voidOperationToString("DeployManager.setApplicationName"
             , new Object[] { dcName } ));
        // An IncorrectJ2EEException from either setter is caught below; in that case the provider
        // name may not have been set.
        deployManagerInQMy.setApplicationName(dcName);
        
        trace.debug(ToStringBuilder.getInstance()
          .voidOperationToString("DeployManager.setProviderName"
             , new Object[] { dcVendor } ));
        deployManagerInQMy.setProviderName(dcVendor);
      } catch (IncorrectJ2EEException ije) {
        trace.debug("Caught " + ije + ": " + ije.getMessage(), ije);
        String errMsg = "Caught exception during setting application name \"" + dcName + "\" and provider \"" 
                        + dcVendor + "\":" + Constants.EOL + ije.toString();
        // The exception text is put into the message rather than passed as the cause, and the
        // result is built with a null error code.
        return buildErrorResult(errMsg, null, methodSignature, null);
      }
      
      // The login info is checked only after the module has been configured; if it is missing,
      // NO_LOGIN_INFO is returned and the credential check in performDeployment is never reached.
      if (getLoginInfo() == null) {
        return buildErrorResult("No login data for J2EE Engine provided."
                              , null
                              , methodSignature
                              , "NO_LOGIN_INFO");
      }
      trace.debug(ToStringBuilder.getInstance()
        .voidOperationToString("DeployManager.setLoginInfo"
           , new Object[] { getLoginInfo() } ));
      // Set last, so checkLoginCredentials in performDeployment works on a fully configured
      // manager.
      deployManagerInQMy.setLoginInfo(getLoginInfo());  
      
      // the deployment manager has initialised well
      return Factory.getInstance().createDeploymentActionResult(
                 2
                 , null, null, null); 
      
    } finally {
      trace.exiting(methodName);
    }
  }
  
}
