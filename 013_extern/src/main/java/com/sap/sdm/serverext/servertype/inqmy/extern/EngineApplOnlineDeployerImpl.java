/*
 * Runs a deploy or an update of an SDA archive on a J2EE engine through the engine's DeployManager
 * API, and turns each outcome into a DeploymentActionResultIF. performDeployment checks the action
 * type and reads the SPO, the new deployment, and the component name and vendor from the processor
 * held by the superclass. initDeployManager then configures the manager before any engine call. If
 * start/stop is automatic and no instance runs on the login host, the cluster is checked and set
 * up; login credentials are then checked, the action runs and the application is started. Result
 * code 1 marks an error and 2 success, and each preparatory step returns early on code 1.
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
import com.sap.sdm.serverext.servertype.inqmy.EngineApplOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineApplOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InQMyJ2eeDeploymentSupplement;
import com.sap.sdm.serverext.swtype.engine.SPOEngine630IF;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.rmi.RemoteException;

/**
 * The implementation of external deployment for Engine application, here using the in-QMy approach.
 */
class EngineApplOnlineDeployerImpl
    extends EngineAbstractApplOnlineDeployerImpl implements EngineApplOnlineDeployer {


  /**
   * Shared tracer; both methods pair trace.entering with trace.exiting in a finally block, so
   * every early return is still traced as an exit.
   */
  private static final Trace trace
      = Trace.getTrace(EngineApplOnlineDeployerImpl.class);

  /**
   * Create an online deployer that uses an external J2EE engine.
   *
   * @param factoryIn The factory managing external engines.
   * @param processorIn The deployment delegate used by the deployer to accomplish the actual
   * deployment task.
   *
   */
  EngineApplOnlineDeployerImpl(ExternalEngineFactory factoryIn,
                               EngineApplOnlineProcessor processorIn) {
    // The superclass keeps both arguments; getProcessor later casts the stored processor back to
    // EngineApplOnlineProcessor, so that cast relies on processorIn's runtime type.
    super(factoryIn, processorIn);
  }


  /**
   * Perform a deployment action for Engine applications and report the result. The deployment
   * action type must be one of {@link DeploymentActionTypes#DEPLOY} or
   * {@link DeploymentActionTypes#UPDATE}.
   *
   * @param deploymentActionType The deployment action type.
   *
   * @return The description of the result.
   */
  DeploymentActionResultIF performDeployment(
      DeploymentActionTypes deploymentActionType) {

    // Passed to every buildErrorResult and buildWarningResult call and to initDeployManager, so
    // all results built here carry this label.
    final String methodSignature = "performAction(DeploymentActionTypes)";
    trace.entering(methodSignature);

    // The outer try exists only so that trace.exiting in its finally runs on each of the many
    // early returns below.
    try {

      // Any other type, including null (equals on the constant then yields false), gives an
      // INVALID_ACTION error before the processor is touched.
      if (!(DeploymentActionTypes.DEPLOY.equals(deploymentActionType))
          && !(DeploymentActionTypes.UPDATE.equals(deploymentActionType))) {
        // Unsupported deployment action.
        return buildErrorResult("Unsupported deployment action type.",
                                null,
                                methodSignature,
                                "INVALID_ACTION");
      }

      // Deduce information required for engine's deploy API from processor.
      SPOEngine630IF spo = null;
      // These locals stay null until the checks below pass; code after the if/else is only reached
      // once newDeployment, dcName, dcVendor and newSdaFile are all set.
      DeploymentInternalIF newDeployment = null;
      File newSdaFile = null;
      String dcName = null;
      String dcVendor = null;
      if (getProcessor() != null) {
        // The cast requires the processor's SPO to be an SPOEngine630IF; any other type raises
        // ClassCastException, which nothing in this method catches.
        spo = (SPOEngine630IF) getProcessor().getSpo();
        newDeployment = getProcessor().getNewDeployment();
        if (newDeployment != null) {
          try {
            // A null component makes dc.getName() throw NullPointerException, which the catch
            // below maps to NO_DC.
            DevelopmentComponentIF dc = getProcessor().getNewDevelopmentComponent();
            dcName = dc.getName();
            dcVendor = dc.getVendor();
          } catch (NullPointerException npe) {
            // DC is not set!
            return buildErrorResult("Cannot determine name and vendor of development component "
                                    + "of SDA.",
                                    null,
                                    methodSignature,
                                    "NO_DC");
          }
          // Null and empty are both rejected here, because name and vendor together form the
          // application identifier that the engine is later asked to start or query.
          if ((dcName == null) || (dcName.equals(""))) {
            // DC name is not set!
            return buildErrorResult("Name of development component of SDA is not specified.",
                                    null,
                                    methodSignature,
                                    "NO_DC_NAME");
          }
          if ((dcVendor == null) || (dcVendor.equals(""))) {
            // DC vendor is not set!
            return buildErrorResult("Vendor of development component of SDA is not specified.",
                                    null,
                                    methodSignature,
                                    "NO_DC_VENDOR");
          }
          try {
            // new File(null) throws NullPointerException, so a missing physical file name ends in
            // the same NO_SDA error as a null SDA or an SdaInternalIF.Unknown.
            newSdaFile = new File(newDeployment.getSdaInternal().getPhysicalFileName());
          } catch (SdaInternalIF.Unknown unknownSda) {
            // SDA binary is not set / SDA is not set!
            return buildErrorResult("Cannot determine location of ear file.",
                                    null,
                                    methodSignature,
                                    "NO_SDA");
          } catch (NullPointerException npe) {
            // SDA is not set!
            return buildErrorResult("Cannot determine location of ear file.",
                                    null,
                                    methodSignature,
                                    "NO_SDA");
          }
        } else {
          // SDA info is not set!
          return buildErrorResult("Missing information on deployment context.",
                                  null,
                                  methodSignature,
                                  "NO_DEPL");
        }
      } else {
        // Processor info is not set!
        return buildErrorResult("Missing information on deployment context.",
                                null,
                                methodSignature,
                                "NO_PROC");
      }

      // The name is created before initDeployManager so the engine writes its log there. The
      // finally that appends and removes this log wraps only the deploy/update step, so it runs
      // just on paths that reach that step.
      String logFileName = createEngineLogFileName();

      // Set up the delegate to send deploy requests to engine.
      trace.debug(
          ToStringBuilder.getInstance().operationToString(
              "DeployManagerFactory.getDeployManager"));
      // This manager is configured by initDeployManager, used by checkLoginCredentials, and
      // finally asked to deploy or update.
      DeployManager deployManagerInQMy = DeployManagerFactory.getDeployManager();
      trace.debug("The result of DeployManagerFactory.getDeployManager is: "
          + ToStringBuilder.getInstance().toString(deployManagerInQMy));
      DeploymentActionResultIF initDeployManagerResult
          = initDeployManager(deployManagerInQMy,
                              spo,
                              newSdaFile,
                              dcName,
                              dcVendor,
                              methodSignature,
                              logFileName);
      // Result code 1 denotes an error.
      if (initDeployManagerResult.getResult() == 1) {
        // The result is returned unchanged so that its message and code reach the caller.
        return initDeployManagerResult;
      }
      // Check/set up cluster state if no instance is started on the host.
      // We do not change the state of the cluster if the admin has selected manual
      // control of start/stop.
      J2eeEngineControlConfiguration j2eeEngineControlConfiguration
          = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
      // With manual start/stop the cluster state is left untouched and the code goes straight to
      // the credential check.
      if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
        // initDeployManager has already returned NO_LOGIN_INFO when getLoginInfo() was null, so
        // the login info is set here.
        String sdmHost = getLoginInfo().getRemoteHost();
        JStartupController jsChecker
            = Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
        trace.debug(ToStringBuilder.getInstance().operationToString(
            "isThereStartedInstanceOnHost", new Object[] {jsChecker, sdmHost}));
        boolean startedInstanceOnHost = isThereStartedInstanceOnHost(jsChecker, sdmHost);
        trace.debug("The result of isThereStartedInstanceOnHost is: " + startedInstanceOnHost);
        // Cluster check and setup run only when the startup controller reports no started instance
        // on the host named in the login info.
        if (!startedInstanceOnHost) {
          DeploymentActionResultIF checkAndSetupResult
              = checkAndSetupCluster(jsChecker, methodSignature, sdmHost);
          if (checkAndSetupResult.getResult() == 1) {
            return checkAndSetupResult;
          }
        }
      }
      // Credentials are verified on the configured manager before anything is deployed, so a login
      // failure returns an error while the engine is still unchanged.
      trace.debug(ToStringBuilder.getInstance().operationToString("checkLoginCredentials"));
      DeploymentActionResultIF checkLoginCredentialsResult
          = checkLoginCredentials(deployManagerInQMy);
      trace.debug("The result of checkLoginCredentials is: "
          + ToStringBuilder.getInstance().toString(checkLoginCredentialsResult));
      // As with the other steps, code 1 stops here and the deploy/update is never attempted.
      if (checkLoginCredentialsResult.getResult() == 1) {
        return checkLoginCredentialsResult;
      }
      // Becomes true only after deploy() or update() returns. Failures after that point concern
      // only starting the application, which is already on the engine, so they are reported as
      // warnings instead of errors.
      boolean physicallyDeployed = false;
      try {

        try {
          // A single-element array holding the combined vendor/name identifier; the same value
          // serves as the start list and, via starts[0], as the status key.
          String[] starts = new String[] {concatVendorAndName(dcVendor, dcName)};
          if (DeploymentActionTypes.DEPLOY.equals(deploymentActionType)) {
            // Do the deployment.
            trace.debug(ToStringBuilder.getInstance().voidOperationToString(
                "DeployManager.deploy"));
            deployManagerInQMy.deploy();
            physicallyDeployed = true;
            // Start the deployed application.
            trace.debug(ToStringBuilder.getInstance().voidOperationToString(
                "DeployManager.startApplicationsAndWait", new Object[] {starts, new Long(0L)}));
            // After a fresh deploy the application is always started, whatever state the engine
            // leaves it in.
            deployManagerInQMy.startApplicationsAndWait(starts, 0L);
          } else if (DeploymentActionTypes.UPDATE.equals(deploymentActionType)) {
            // Do the update.
            trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.update"));
            deployManagerInQMy.update();
            physicallyDeployed = true;

            // After an update the application is started only if the engine reports exactly
            // "STOPPED"; any other status, including null, leaves it as it is.
            String status = deployManagerInQMy.getApplicationStatus(starts[0]);
            if ("STOPPED".equals(status))
            {
              // Start the application if it is stopped after the update.
              trace.debug(ToStringBuilder.getInstance().voidOperationToString(
                "DeployManager.startApplicationsAndWait", new Object[] {starts, new Long(0L)}));
              deployManagerInQMy.startApplicationsAndWait(starts, 0L);
            }
          }
        } catch (DeployManagerException dme) {
          // This exception yields an error when deploy/update itself failed and a warning when
          // only the later start or status call failed; both use code DMEXC.
          trace.debug(
                  "Caught " + dme + ": " + dme.getMessage(),
                  dme);
          String msg = "Caught exception during application ";
          msg += (physicallyDeployed ? "startup" : "deployment")
                 + " from SAP J2EE Engine's deploy API:";
          return (physicallyDeployed
                  ? buildWarningResult(msg,
                                       dme,
                                       methodSignature,
                                       "DMEXC")
                  : buildErrorResult(msg,
                                     dme,
                                     methodSignature,
                                     "DMEXC"));
        } catch (WarningException we) {
          // A WarningException always gives a warning result; physicallyDeployed changes only
          // whether the message says startup or deployment.
          trace.debug(
              "Caught " + we + ": " + we.getMessage(),
              we);
          String errMsg = "Caught warning exception during application ";
          errMsg += (physicallyDeployed ? "startup" : "deployment")
                    + " from SAP J2EE Engine's deploy service:";
          return buildWarningResult(errMsg, we, methodSignature, "WARNEXC");
        } catch (RemoteException re) {
          // Same split as for DeployManagerException: an error before the archive reached the
          // engine, a warning after, with code REMEXC.
          trace.debug(
              "Caught " + re + ": " + re.getMessage(),
              re);
          String msg = "Caught exception during application ";
          msg += (physicallyDeployed ? "startup" : "deployment")
                 + " from SAP J2EE Engine's deploy service:";
          return (physicallyDeployed
                  ? buildWarningResult(msg,
                                       re,
                                       methodSignature,
                                       "REMEXC")
                  : buildErrorResult(msg,
                                     re,
                                     methodSignature,
                                     "REMEXC"));
        }

      } finally {

        // Remove and attach engine logs.
        appendAndRemoveEngineLogFile(logFileName);
      }

      // Successful completion (result code 2).
      return Factory.getInstance().createDeploymentActionResult(
          2, null, null, new InQMyJ2eeDeploymentSupplement(dcName));

    } finally {
      // Runs on every exit path, including the early error returns above.
      trace.exiting(methodSignature);
    }
  }

  private EngineApplOnlineProcessor getProcessor() {
    // Narrows the superclass's processor to the type that supplies getNewDeployment and
    // getNewDevelopmentComponent.
    return (EngineApplOnlineProcessor) getAbstractProcessor();
  }

  /**
   * Loads the log file, transports, substitution variables, archive, name, vendor and login info
   * into the manager in that order. It returns an error result (code 1) on the first step that
   * fails and a code 2 result with no supplement when all succeed. Errors carry the caller's
   * methodSignature so they point at performDeployment.
   */
  private DeploymentActionResultIF initDeployManager(DeployManager deployManagerInQMy,
                                                     SPOEngine630IF spo,
                                                     File newSdaFile,
                                                     String dcName,
                                                     String dcVendor,
                                                     String methodSignature,
                                                     String logFileName) {

    final String currMethodSignature = "initDeployManager(...)";
    trace.entering(currMethodSignature);

    try {

      // Prepare the delegate: All relevant properties are
      // set to define which application should be managed etc.
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLog",
                                                                      new Object[] {logFileName}));
      // The log target is set first so that messages from the following setters already go to the
      // file performDeployment later attaches.
      deployManagerInQMy.setLog(logFileName);
      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setSupport", new Object[] {SUPPORTEDTRANSPORTS}));
      deployManagerInQMy.setSupport(SUPPORTEDTRANSPORTS);
      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setSubstitutableVariables",
          new Object[] {spo.getSubstitutionVariablesAsProperties()}));
      // Values come from the SPO and let the engine replace variables in the archive.
      deployManagerInQMy.setSubstitutableVariables(spo.getSubstitutionVariablesAsProperties());
      try {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString(
            "DeployManager.setEar", new Object[] {newSdaFile.getAbsolutePath()}));
        // Any exception here becomes an error whose message embeds the archive path and the
        // exception text; the result gets no exception object and a null code.
        deployManagerInQMy.setEar(newSdaFile.getAbsolutePath());
      } catch (Exception archiveException) {
        trace.debug(
            "Caught " + archiveException + ": " + archiveException.getMessage(),
            archiveException);
        String errMsg = "Caught exception during access of archive \""
                        + newSdaFile.getAbsolutePath()
                        + "\":"
                        + Constants.EOL
                        + archiveException.toString();
        return buildErrorResult(errMsg, null, methodSignature, null);
      }
      try {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString(
            "DeployManager.setApplicationName", new Object[] {dcName}));
        // Name and vendor are set together, so a rejection of either by IncorrectJ2EEException
        // gives one error naming both values.
        deployManagerInQMy.setApplicationName(dcName);
        trace.debug(ToStringBuilder.getInstance().voidOperationToString(
            "DeployManager.setProviderName", new Object[] {dcVendor}));
        deployManagerInQMy.setProviderName(dcVendor);
      } catch (IncorrectJ2EEException j2eeException) {
        trace.debug(
            "Caught " + j2eeException + ": " + j2eeException.getMessage(),
            j2eeException);
        // Name or vendor is invalid.
        String errMsg = "Caught exception during setting application name \""
                        + dcName
                        + "\" and provider \""
                        + dcVendor
                        + "\":"
                        + Constants.EOL
                        + j2eeException.toString();
        return buildErrorResult(errMsg, null, methodSignature, null);
      }
      // Login info is checked last, after the archive and names have already been set on the
      // manager.
      if (getLoginInfo() == null) {
        // No login info!
        return buildErrorResult("No login data for J2EE Engine provided.", null, methodSignature,
                                "NO_LOGIN_INFO");
      }
      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setLoginInfo", new Object[] {getLoginInfo()}));
      // Passed on unchanged; performDeployment reads getLoginInfo().getRemoteHost() from the same
      // object later for the cluster check.
      deployManagerInQMy.setLoginInfo(getLoginInfo());

      // Initialization was successful (result code 2).
      return Factory.getInstance().createDeploymentActionResult(
          2, null, null, null);

    } finally {
      // Traces the exit on both error returns and the success path.
      trace.exiting(currMethodSignature);
    }

  }

}
