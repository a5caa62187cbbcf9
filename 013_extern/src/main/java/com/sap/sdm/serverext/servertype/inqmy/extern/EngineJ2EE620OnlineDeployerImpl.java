/*
 * Deploys a J2EE archive into a running application server through a DeployManager, and reads back
 * the status of an application that is already deployed there. getOldDeploymentConfiguration
 * pushes the component's context class loader, builds a fresh DeployManager, checks credentials,
 * sets log, transports and login, and turns the server's current status for "vendor/name" into an
 * EPO application model, throwing on failure. performDeployment validates the processor's SPO,
 * CPO, development component and SDA file, and initializes a DeployManager. It then feeds it
 * user-role mappings and, module by module, context parameters, environment entries, resource
 * references and entity storage properties, before swapping library references and calling deploy
 * or update. It reports problems as DeploymentActionResultIF objects instead of exceptions, and
 * the private per-module helpers throw exceptions that the module loop converts into such results.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.DeployManagerFactory;
import com.sap.engine.deploy.manager.IncorrectJ2EEException;
import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.FieldColumnMap;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.FinderDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.dbstorage.RDBMSStorageProperties;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.serverext.servertype.inqmy.BadSDAException;
import com.sap.sdm.serverext.servertype.inqmy.ConfigurationErrorException;
import com.sap.sdm.serverext.servertype.inqmy.EngineJ2EE620OnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineJ2EE620OnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InQMyJ2eeDeploymentSupplement;
import com.sap.sdm.serverext.servertype.inqmy.InternalRuntimeException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyAppClientIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContainsContextParametersIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContainsResourceReferencesIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyContextParameterIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbEntityIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEjbJarIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyEnvironmentEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyModuleIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyResourceReferenceIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMySecurityRoleIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyUserIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyUserRoleMappingIF;
import com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyWebIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.extern.epo.EPOInQMyFactory;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeAppClientIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsContextParametersIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsResourceReferencesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContextParameterIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbEntityIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeStorageRdbFieldColumnMapIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeStorageRdbFinderDescriptorIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeStorageRdbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeWebIF;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/**
 * Online deployer for J2EE applications whose EPO information is obtained
 * from the deploy service of SAP J2EE Engine.
 */
class EngineJ2EE620OnlineDeployerImpl extends EngineAbstractApplOnlineDeployerImpl
    implements EngineJ2EE620OnlineDeployer {

  /**
   * The single tracer shared by all methods; each traced method logs entering at its start and
   * exiting in a finally block, so the exit entry is written on early returns and exceptions as
   * well.
   */
  private static final Trace trace
      = Trace.getTrace(EngineJ2EE620OnlineDeployerImpl.class);


  /**
   * Only forwards both collaborators to the superclass; the processor's declared type here is the
   * type that getProcessor later casts the stored processor back to.
   */
  EngineJ2EE620OnlineDeployerImpl(ExternalEngineFactory factoryClient, EngineJ2EE620OnlineProcessor processor) {
    super(factoryClient, processor);
  }


  /**
   * Returns the EPO information for the existing previous deployment.
   */
  public EPOInQMyApplicationIF getOldDeploymentConfiguration() throws DeploymentActionException {
    final ComponentId id = getComponentId();
    final ClassLoaderManager cm = ClassLoaderManager.getInstance();
    // The component's context class loader is pushed before any deploy API object is created or
    // read, and the finally below pops it on every exit, including exceptions from
    // getOldDeploymentConfigInternal, so push and pop stay paired.
    cm.pushContextClassLoader(id);
    try {
      return getOldDeploymentConfigInternal();
    } finally {
      cm.popContextClassLoader();
    }
  }


  /**
   * Obtains EPO information using the deploy service of SAP J2EE Engine.
   */
  private EPOInQMyApplicationIF getOldDeploymentConfigInternal() throws DeploymentActionException {
    // Failures here are thrown rather than returned as results: gaps in the deployment context
    // become InternalRuntimeException and deploy API failures become DeploymentActionException,
    // whereas performDeployment returns error results for the same kinds of problems.
    final String methodSignature = "getOldDeploymentConfigInternal()";
    trace.entering(methodSignature);
    try {
      // check whether we have everything to begin with
      final String dcName;
      final String dcVendor;
      ExportInfo[] info = null;
      // Without a processor there is no previous development component to look up, so nothing
      // below can run.
      if (getProcessor() == null) {
        throw new InternalRuntimeException
            (getTextWithId("Missing information on deployment context.",
                           "getOldDeploymentConfiguration()", "NO_PROC"));
      }
      try {
        // Cannot get the display name from here, only name and vendor can
        DevelopmentComponentIF dc = getProcessor().getOldDevelopmentComponent();
        // If the processor knows no previously deployed component, dc is null and this call throws
        // the NullPointerException that the catch turns into a NO_OLD_DC error.
        dcName = dc.getName();
        dcVendor = dc.getVendor();
      } catch (NullPointerException np) {
        throw new InternalRuntimeException
            (getTextWithId("Cannot determine name and vendor of "
                               + "development component of previously deployed SDA.",
                           "getOldDeploymentConfiguration()", "NO_OLD_DC"), np);
      }
      // Name and vendor together form the key for the status query, so a null or empty string for
      // either is rejected before any remote call is made.
      if (dcName == null || dcName.equals("")) {
        throw new InternalRuntimeException
            (getTextWithId("Missing name of development component of previously deployed SDA.",
                           "getOldDeploymentConfiguration()", "NO_OLD_DC_NAME"));
      }
      if (dcVendor == null || dcVendor.equals("")) {
        throw new InternalRuntimeException
            (getTextWithId("Missing vendor of development component of previously deployed SDA.",
                           "getOldDeploymentConfiguration()", "NO_OLD_DC_VENDOR"));
      }
      // begin with deploy service
      trace.debug("Get the old Deploy Manager ...");
      trace.debug(ToStringBuilder.getInstance().operationToString("DeployManagerFactory.getDeployManager"));
      // A new DeployManager is obtained for each call; nothing in this class keeps one between
      // calls.
      final DeployManager dm = DeployManagerFactory.getDeployManager();
      String trcMsg = "The result of DeployManagerFactory.getDeployManager is: "
          + ToStringBuilder.getInstance().toString(dm);
      trace.debug(trcMsg);
      trace.debug(ToStringBuilder.getInstance().operationToString("checkLoginCredentials"));
      // Result code 1 from the credential check is treated as failure; its stored exception and
      // description are rethrown as a DeploymentActionException so the caller sees the deploy
      // service's reason.
      DeploymentActionResultIF result = checkLoginCredentials(dm);
      trcMsg = "The result of checkLoginCredentials is: " + ToStringBuilder.getInstance().toString(result);
      trace.debug(trcMsg);
      if (result.getResult() == 1) {
        trace.debug("Caught " + result.getException() + ": " + result.getResultDescription(),
                    result.getException());
        throw new DeploymentActionException
            ("Caught exception from deploy service of SAP J2EE Engine. "
                 + result.getResultDescription(),
             result.getException());
      }
      // Create a file name for engine log file
      final String logFileName = createEngineLogFileName();
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLog", new Object[]{logFileName}));
      // Log file and supported transports are set on the manager before the login data and the
      // status query, in the same order initDeployManager uses for a deployment.
      dm.setLog(logFileName);
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setSupport", new Object[]{SUPPORTEDTRANSPORTS}));
      dm.setSupport(SUPPORTEDTRANSPORTS);
      // Login data is needed for setLoginInfo; its absence is an internal error here, whereas
      // initDeployManager reports the same case as an error result.
      if (getLoginInfo() == null) {
        throw new InternalRuntimeException
            (getTextWithId("No login data for J2EE Engine provided.",
                           "getOldDeploymentConfiguration()", "NO_LOGIN_INFO"));
      }
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLoginInfo", new Object[]{getLoginInfo()}));
      dm.setLoginInfo(getLoginInfo());
      try {
        // The status key is vendor, a slash, then name; for vendor "vendorA" and name "calc" the
        // query key is "vendorA/calc".
        String vPlusN = dcVendor + "/" + dcName;
        trace.debug(ToStringBuilder.getInstance().operationToString("DeployManager.getCurrentStatus", new Object[]{vPlusN}));
        info = dm.getCurrentStatus(vPlusN);
        trcMsg = "The result of DeployManager.getCurrentStatus is: " + ToStringBuilder.getInstance().toString(info);
        trace.debug(trcMsg);
      } catch (DeployManagerException e) {
        // Both deploy API and remote failures become DeploymentActionException with the original
        // as cause; only the message text differs, so callers cannot tell them apart by exception
        // type.
        trace.debug("Caught " + e + ": " + e.getMessage(), e);
        throw new DeploymentActionException("Caught exception from deployment API of SAP J2EE Engine.", e);
      } catch (RemoteException e) {
        trace.debug("Caught " + e + ": " + e.getMessage(), e);
        throw new DeploymentActionException
            ("Caught exception from deploy service of SAP J2EE Engine.", e);
      }
      // The raw ExportInfo array from getCurrentStatus is handed to the EPO factory, which builds
      // the returned application model from it.
      return EPOInQMyFactory.getInstance().createApplication(info);
    } finally {
      trace.exiting(methodSignature);
    }
  }

  /**
   * Steps run in a fixed order: optional cluster check, action and context checks, DeployManager
   * set-up, user-role mappings, per-module settings, library references, then deploy or update
   * with a start. Failures before the deploy call return an error result instead of throwing;
   * success returns result code 2 with an InQMyJ2eeDeploymentSupplement holding the component
   * name.
   */
  DeploymentActionResultIF performDeployment(DeploymentActionTypes action) {
    final String methodSignature = "performAction(DeploymentActionTypes)";
    trace.entering(methodSignature);

    try {
        // When start and stop are configured as automatic, the code checks for a started instance
        // on the login host; if there is none, checkAndSetupCluster is called and a result code of
        // 1 from it ends the deployment with that result. This runs before the action type is
        // checked.
        boolean startDeploy = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration().isStartStopAutomatic();
        //checking whether the flag startDeploy == true
        if (startDeploy == true)
        {
            String host = getLoginInfo().getRemoteHost();
            JStartupController jsc = Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
            trace.debug(ToStringBuilder.getInstance().operationToString("isThereStartedInstanceOnHost", new Object[] { jsc, host }));
            boolean isThereStartedInstance = isThereStartedInstanceOnHost(jsc, host);
            trace.debug("The result of isThereStartedInstanceOnHost is: " + isThereStartedInstance);
            if (!isThereStartedInstance)
            {
                DeploymentActionResultIF result = checkAndSetupCluster(jsc, methodSignature, host);
                       if (result.getResult() == 1) {
                         return result;
                       }
            }
        }

        
      final SPOJ2eeApplicationIF newSpo;
      final CPOInQMyApplicationIF newCpo;
      final DeploymentInternalIF newDeployment;

    // Name and vendor of the development component
      final String dcName;
      final String dcVendor;

      // Only DEPLOY and UPDATE are handled; the later branch that calls deploy or update relies on
      // this check, since any other action would reach neither call.
      if (!DeploymentActionTypes.DEPLOY.equals(action)
              && !DeploymentActionTypes.UPDATE.equals(action)) {
        return buildErrorResult("Unsupported deployment action type.",
                null, methodSignature, "INVALID_ACTION");
      }

      if (getProcessor() == null) {
        return buildErrorResult("Missing information on deployment context.",
                null, methodSignature, "NO_PROC");
      } else {
        // The SPO is cast to the J2EE application type without a check; a processor holding
        // another SPO type throws ClassCastException, which is not caught in this method.
        newSpo = (SPOJ2eeApplicationIF) getProcessor().getSpo();

        try {
          // A CPO that cannot be read ends the deployment with NO_CPO, keeping the cause in the
          // result.
          newCpo = getProcessor().getCpo();
        } catch (DeploymentActionException e) {
          return buildErrorResult("CPO data could not be get.",
                  e, methodSignature, "NO_CPO");
        }
        newDeployment = getProcessor().getNewDeployment();

        // The new deployment carries the SDA whose file is deployed below, so it is required
        // before anything else is read from it.
        if (newDeployment == null) {
          return buildErrorResult("Missing information on deployment context.",
                  null, methodSignature, "NO_DEPL");
        } else {
          try {
            // Cannot get the display name from here, only name and vendor can
            final DevelopmentComponentIF dc = getProcessor().getNewDevelopmentComponent();
            // A null development component makes getName throw, which the catch maps to NO_DC
            // instead of letting the NullPointerException escape.
            dcName = dc.getName();
            dcVendor = dc.getVendor();
          } catch (NullPointerException e) {
            return buildErrorResult
                    ("Cannot determine name and vendor of development component "
                            + "of SDA.",
                            null, methodSignature, "NO_DC");
          }

          // Name and vendor become the application and provider names in initDeployManager and the
          // logical name for library references and the start call, so both must be non-empty.
          if (dcName == null || dcName.equals("")) {
            return buildErrorResult("Name of development component of SDA is not specified.",
                    null, methodSignature, "NO_DC_NAME");
          }

          if (dcVendor == null || dcVendor.equals("")) {
            return buildErrorResult("Vendor of development component of SDA is not specified.",
                    null, methodSignature, "NO_DC_VENDOR");
          }
          final File newSdaFile;
          try {
            // An unknown SDA and a null from getSdaInternal both map to the same NO_SDA error; the
            // File object is only a path and is not checked for existence here.
            newSdaFile = new File(newDeployment.getSdaInternal().getPhysicalFileName());
          } catch (SdaInternalIF.Unknown ue) {
            return buildErrorResult("Cannot determine location of ear file.",
                    null, methodSignature, "NO_SDA");
          } catch (NullPointerException np) {
            return buildErrorResult("Cannot determine location of ear file.",
                    null, methodSignature, "NO_SDA");
          }
        // Create a file name for engine log file
          final String logFileName = createEngineLogFileName();

          trace.debug(ToStringBuilder.getInstance().operationToString("DeployManagerFactory.getDeployManager"));
      // Each deployment builds its own DeployManager, configured from scratch below.
      final DeployManager dm = DeployManagerFactory.getDeployManager();
      String trcMsg = "The result of DeployManagerFactory.getDeployManager is: "
          + ToStringBuilder.getInstance().toString(dm);
      trace.debug(trcMsg);
      trace.debug(ToStringBuilder.getInstance().operationToString("checkLoginCredentials"));
      // Here a failed credential check (result code 1) is returned unchanged, where the
      // old-configuration path throws instead.
      DeploymentActionResultIF result = checkLoginCredentials(dm);
      trcMsg = "The result of checkLoginCredentials is: " + ToStringBuilder.getInstance().toString(result);
      trace.debug(trcMsg);
      if (result.getResult() == 1) {
        return result;
      }
      // initDeployManager sets log, transports, archive path, application and provider names, and
      // login data; a result code of 1 means one of those steps failed and is passed back as is.
      result = initDeployManager(dm, newSdaFile,
              dcName, dcVendor, methodSignature, logFileName);
              if (result.getResult() == 1) {
                return result;
              }

      // Map the configured users and groups to the security roles
      Iterator securityRolesIt = newCpo.getSecurityRoles();
      // Each user mapped to each security role produces one setUserRoleMapping call; the third
      // argument is true for a single user and false for a group, so a role with one group and two
      // users gives three calls. Roles without mapped users produce none.
      while (securityRolesIt.hasNext()) {
        CPOInQMySecurityRoleIF secRole = (CPOInQMySecurityRoleIF) securityRolesIt.next();
        CPOInQMyUserRoleMappingIF roleUserMapping = secRole.getUserRoleMapping();
        Iterator mappedUsers = roleUserMapping.getMappedUsers();
        while (mappedUsers.hasNext()) {
            CPOInQMyUserIF user = (CPOInQMyUserIF) mappedUsers.next();
            trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setUserRoleMapping", new Object[]{secRole.getRoleName(), user.getUserName(), new Boolean(!user.isGroup())}));
            dm.setUserRoleMapping(secRole.getRoleName(), user.getUserName(), !user.isGroup());
        }
      }

            // Iterate over SDA modules and do the deployment for each one
            final Iterator stdSdaModulesIt = newSpo.getModules();
            // The SPO and CPO module iterators are advanced together, so the n-th configuration
            // module must belong to the n-th standard module and be of the matching CPO type; only
            // the SPO iterator ends the loop. A mismatch shows up as ClassCastException or
            // NoSuchElementException, both caught below.
            final Iterator configSdaModulesIt = newCpo.getModules();
            while (stdSdaModulesIt.hasNext()) {
              final SPOJ2eeModuleIF stdModule = (SPOJ2eeModuleIF) stdSdaModulesIt.next();
              final CPOInQMyModuleIF configModule = (CPOInQMyModuleIF) configSdaModulesIt.next();
              try {
                // The SPO module type picks the handler; each handler configures the same
                // DeployManager before the deploy or update call further down.
                if (stdModule instanceof SPOJ2eeWebIF) {
                    deployWebApp(dm, (SPOJ2eeWebIF) stdModule, (CPOInQMyWebIF) configModule);
                } else if (stdModule instanceof SPOJ2eeAppClientIF) {
                    deployAppClient(dm, (SPOJ2eeAppClientIF) stdModule, (CPOInQMyAppClientIF) configModule);
                } else if (stdModule instanceof SPOJ2eeEjbJarIF) {
                    deployEjbJar(dm, (SPOJ2eeEjbJarIF) stdModule, (CPOInQMyEjbJarIF) configModule);
                } else {
                  // A module of any other type stops the whole deployment, even if earlier modules
                  // were already configured.
                  return buildErrorResult("Unknown module type detected: " + stdModule.getClass().getName(),
                      null, methodSignature, "ERR_MODULE_TYPE");
                }
              } catch (Exception e) {
                trace.debug("Caught " + e + ": " + e.getMessage(), e);
                // Any exception from a module handler ends the deployment; only its message
                // reaches the result, without the exception object or an id.
                return buildErrorResult(e.getMessage(), null, methodSignature, null);
              }
            }

            // Register the library references
            boolean wasPhysicallyDeployed = false;
            // wasPhysicallyDeployed separates failures before the engine accepted the archive,
            // which become errors, from failures while starting it afterwards, which become
            // warnings; it also picks "deployment" or "startup" in the messages.
            try {
              // Library references are swapped before the deploy or update call; a RemoteException
              // here is caught below while the flag is still false, so it is reported as an error.
              registerLibraryReferences(dcVendor, dcName, dm);
              // Do the deployment
              String[] starts = new String[]{concatVendorAndName(dcVendor, dcName)};
              // A fresh deployment is deployed and then started; starts holds the single logical
              // vendor-and-name entry used for the start call and for the status query in the
              // update branch.
              if (DeploymentActionTypes.DEPLOY.equals(action)) {
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.deploy"));
                dm.deploy();
                // Set right after deploy returns, so an exception from the start call below is
                // reported as a warning, not an error.
                wasPhysicallyDeployed = true;
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.startApplicationsAndWait", new Object[]{starts, new Long(0)}));
                dm.startApplicationsAndWait(starts, 0);
              } else if (DeploymentActionTypes.UPDATE.equals(action)) {
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.update"));
                dm.update();
                // Set once update returns, so failures in the status query or start below become
                // warnings.
                wasPhysicallyDeployed = true;

                String currentStatus;
                // After an update the application is started only when its reported status is
                // exactly "STOPPED"; any other status, including null, leaves it as it is.
                currentStatus = dm.getApplicationStatus(starts[0]);
                // Start the application if it is stopped
                if ("STOPPED".equals(currentStatus)) {
                   trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.startApplicationsAndWait", new Object[]{starts, new Long(0)}));
                    dm.startApplicationsAndWait(starts, 0);
                }
              }
            } catch (DeployManagerException e) {
              // Example: deploy succeeds, then startApplicationsAndWait throws
              // DeployManagerException; the flag is true, so the result is a DMEXC warning about
              // "application startup". Had deploy itself thrown, it would be a DMEXC error about
              // "deployment".
              trace.debug("Caught " + e + ": " + e.getMessage(), e);
              String msg = "Caught exception during application "
                  + (wasPhysicallyDeployed ? "startup" : "deployment")
                  + " from SAP J2EE Engine's deploy API:";
              return (wasPhysicallyDeployed
                  ? buildWarningResult(msg, e, methodSignature, "DMEXC")
                  : buildErrorResult(msg, e, methodSignature, "DMEXC"));
            } catch (WarningException e) {
              trace.debug("Caught " + e + ": " + e.getMessage(), e);
              String msg = "Caught warning exception during application "
                  + (wasPhysicallyDeployed ? "startup" : "deployment")
                  + " from SAP J2EE Engine's deploy service:";
              // A WarningException is reported as a warning whether it came before or after the
              // physical deployment; the flag only selects the wording.
              return buildWarningResult(msg, e, methodSignature, "WARNEXC");
            } catch (RemoteException e) {
              trace.debug("Caught " + e + ": " + e.getMessage(), e);
              String msg = "Caught exception during application "
                  + (wasPhysicallyDeployed ? "startup" : "deployment")
                  + " from SAP J2EE Engine's deploy service:";
              // Remote failures follow the same rule as deploy API failures: error before the
              // physical deployment, warning after it.
              return (wasPhysicallyDeployed
                  ? buildWarningResult(msg, e, methodSignature, "REMEXC")
                  : buildErrorResult(msg, e, methodSignature, "REMEXC"));
            } finally {
              // Runs on each exit from the deploy block, including the returns in the catches
              // above, so the engine log is appended and removed once the deploy API work is
              // finished.
              appendAndRemoveEngineLogFile(logFileName);
            }

            // Everything could be done
            return Factory.getInstance().createDeploymentActionResult
                    (2, null, null,
                            new InQMyJ2eeDeploymentSupplement(dcName));
        }
      }

    }
    finally {
      trace.exiting(methodSignature);
    }
  }

  /**
   * Casts the superclass's processor back to the engine-specific type needed for the SPO, CPO,
   * component and library-name calls in this class.
   */
  private EngineJ2EE620OnlineProcessor getProcessor() {
    return (EngineJ2EE620OnlineProcessor) getAbstractProcessor();
  }


  /**
   * Web modules get context parameters, environment entries and resource references, all addressed
   * by the module URI and passed module type byte 2; the first failing step throws and skips the
   * remaining steps for this module.
   */
  private void deployWebApp(final DeployManager dm, final SPOJ2eeWebIF stdWebApp,
                            final CPOInQMyWebIF configWebApp)
      throws BadSDAException, ServerException {
    // perform context parameters deployment
    this.deployContextParameters(dm, stdWebApp.getURI(), stdWebApp, configWebApp);
    // perform environment entries deployment
    this.deployEnvironmentEntries(dm, stdWebApp.getURI(), (byte) 2, stdWebApp, configWebApp);
    // perform resource references deployment
    this.deployResourceReferences(dm, stdWebApp.getURI(), (byte) 2, stdWebApp, configWebApp);
  }


  /**
   * Application clients get no context parameters; environment entries and resource references are
   * sent under the module URI with module type byte 3.
   */
  private void deployAppClient(final DeployManager dm, final SPOJ2eeAppClientIF stdAppClient,
                               final CPOInQMyAppClientIF configAppClient)
      throws BadSDAException, ServerException {
    // perform environment entries deployment
    this.deployEnvironmentEntries(dm, stdAppClient.getURI(),
        (byte) 3, stdAppClient, configAppClient);
    // perform resource references deployment
    this.deployResourceReferences(dm, stdAppClient.getURI(),
        (byte) 3, stdAppClient, configAppClient);
  }


  private void deployEjbJar(final DeployManager dm, final SPOJ2eeEjbJarIF stdEjbJar,
                            final CPOInQMyEjbJarIF configEjbJar)
      throws BadSDAException, ConfigurationErrorException, ServerException {
    // deploy EJBs
    final Iterator stdEjbs = stdEjbJar.getEjbs();
    // EJBs are paired by position like the modules, so the configuration jar must list its beans
    // in the same order and number as the standard jar; only the standard iterator ends the loop.
    final Iterator configEjbs = configEjbJar.getEjbs();
    while (stdEjbs.hasNext()) {
      this.deployEjb(dm, stdEjbJar, configEjbJar, stdEjbJar.getURI(),
          (SPOJ2eeEjbIF) stdEjbs.next(), (CPOInQMyEjbIF) configEjbs.next());
    }
  }


  /**
   * EJB-level entries are addressed by the jar URI, a "#", and the bean name, so "orders.jar" and
   * "OrderBean" give "orders.jar#OrderBean", with module type byte 1. Entity beans also get
   * storage properties, which receive the plain jar URI plus the bean name instead.
   */
  private void deployEjb(final DeployManager dm, final SPOJ2eeEjbJarIF stdEjbJar,
                         final CPOInQMyEjbJarIF configEjbJar, final String uri,
                         final SPOJ2eeEjbIF stdEjb, final CPOInQMyEjbIF configEjb)
      throws BadSDAException, ConfigurationErrorException, ServerException {
    // we have to concatenate the current EJB name with the EAR URI
    // As the EJB environment entries and resource references have no URI part in SPO
    // we do use the concatenated URI for them.
    final StringBuffer concatenatedUriBuffer = new StringBuffer();
    concatenatedUriBuffer.append(uri);
    concatenatedUriBuffer.append("#");
    concatenatedUriBuffer.append(stdEjb.getEjbName());
    final String concatenatedUri = concatenatedUriBuffer.toString();
    // perform EJB environment entries deployment
    this.deployEnvironmentEntries(dm, concatenatedUri,
        (byte) 1, stdEjb, configEjb);
    // perform resource references deployment
    this.deployResourceReferences(dm, concatenatedUri,
        (byte) 1, stdEjb, configEjb);
    // if this EJB is an entity bean, try to deploy its storage properties
    if (stdEjb instanceof SPOJ2eeEjbEntityIF) {
      // Non-entity beans stop after their references; deployStorageProperties itself also skips
      // entity beans that do not use container-managed persistence.
      this.deployStorageProperties(dm, stdEjbJar, configEjbJar, uri,
          (SPOJ2eeEjbEntityIF) stdEjb, (CPOInQMyEjbEntityIF) configEjb);
    }
  }


  /**
   * Deploys the context parameters of an SDA module.
   */
  private void deployContextParameters
      (final DeployManager dm, final String uri,
       final SPOJ2eeContainsContextParametersIF stdContainer,
       final CPOInQMyContainsContextParametersIF configContainer)
      throws BadSDAException, ServerException {
    // trace
    final String methodSignature = "deployContextParameters(...)";
    // Names come from the standard descriptor and values from the configuration, paired by
    // position; a standard parameter "maxRows" with configured value "50" becomes a ContextParam
    // with that name and value. A module without parameters makes no DeployManager call at all.
    trace.entering(methodSignature);
    try {
      final Iterator stdContextParams = stdContainer.getContextParameters();
      final Iterator configContextParams = configContainer.getContextParameters();
      final Vector v = new Vector();
      while (stdContextParams.hasNext()) {
        final SPOJ2eeContextParameterIF stdContextParam
          = (SPOJ2eeContextParameterIF) stdContextParams.next();
        final CPOInQMyContextParameterIF configContextParam
          = (CPOInQMyContextParameterIF) configContextParams.next();
        ContextParam currentContextParam = new ContextParam();
        currentContextParam.setParamName(stdContextParam.getParameterName());
        currentContextParam.setParamValue(configContextParam.getContextParameterValue());
        v.add(currentContextParam);
      }
      if (!v.isEmpty()) {
        // build array
        final ContextParam[] contextParams = new ContextParam[v.size()];
        v.toArray(contextParams);
        try {
          // deploy information
          trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setContextParams", new Object[]{uri, contextParams}));
          // All parameters of a module are sent in one call, keyed by the module URI.
          dm.setContextParams(uri, contextParams);
        } catch (WarningException e) {
          // The warning list, when present, becomes the ServerException text; otherwise the
          // exception message is used, and the cause itself is not attached.
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          final String[] warnings = e.getWarnings();
          if (warnings != null) {
            throw new ServerException(Arrays.toString(e.getWarnings()));
          } else {
            throw new ServerException(e.getMessage());
          }
        } catch (IncorrectJ2EEException e) {
          // IncorrectJ2EEException is reported as a problem of the SDA through BadSDAException,
          // while IllegalArgumentException below is reported as a server problem; only messages
          // are carried over.
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new BadSDAException(e.getMessage());
        } catch (IllegalArgumentException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new ServerException(e.getMessage());
        }
      }
    } finally {
      trace.exiting(methodSignature);
    }
  }


  /**
   * Deploys the environment entries of an SDA module.
   */
  private void deployEnvironmentEntries
      (final DeployManager dm, final String uri, final byte moduleType,
       final SPOJ2eeContainsEnvironmentEntriesIF stdContainer,
       final CPOInQMyContainsEnvironmentEntriesIF configContainer
       )
      throws BadSDAException, ServerException {
    // trace
    final String methodSignature = "deployEnvironmentEntries(...)";
    // Name and type are taken from the standard entry and only the value from the configuration,
    // so configuration cannot change an entry's type; entries are paired by position as elsewhere.
    // A module with no entries makes no DeployManager call.
    trace.entering(methodSignature);
    try {
      final Iterator stdEnvimentEntries = stdContainer.getEnvironmentEntries();
      final Iterator configEnvimentEntries = configContainer.getEnvironmentEntries();
      final Vector v = new Vector();
      while (stdEnvimentEntries.hasNext()) {
        final SPOJ2eeEnvironmentEntryIF stdEnvimentEntry
          = (SPOJ2eeEnvironmentEntryIF) stdEnvimentEntries.next();
        final CPOInQMyEnvironmentEntryIF configEnvimentEntry
          = (CPOInQMyEnvironmentEntryIF) configEnvimentEntries.next();
        EnvironmentEntry currentEnvEntry = new EnvironmentEntry();
        currentEnvEntry.setEntryName(stdEnvimentEntry.getEnvironmentEntryName());
        currentEnvEntry.setEntryType(stdEnvimentEntry.getEnvironmentEntryType());
        currentEnvEntry.setEntryValue(configEnvimentEntry.getEnvironmentEntryValueObject());
        v.add(currentEnvEntry);
      }
      if (!v.isEmpty()) {
        // build array
        final EnvironmentEntry[] environmentEntries = new EnvironmentEntry[v.size()];
        v.toArray(environmentEntries);
        try {
          // deploy information
          trace.debug(ToStringBuilder.getInstance().voidOperationToString
                      ("DeployManager.setEnvironmentEntries", new Object[]{uri, new Byte(moduleType), environmentEntries}));
          // The module type byte chosen by the caller (1 for EJBs, 2 for web modules, 3 for
          // application clients in this class) is passed through unchanged, together with every
          // entry of the module in one call.
          dm.setEnvironmentEntries(uri, moduleType, environmentEntries);
        } catch (WarningException e) {
          // The warnings array is formatted with Arrays.toString for the ServerException text; the
          // cause is not attached.
          trace.debug("Caught " + e + ": " + e.getWarnings(), e);
          throw new ServerException(Arrays.toString(e.getWarnings()));
        } catch (IncorrectJ2EEException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new BadSDAException(e.getMessage());
        } catch (IllegalArgumentException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new ServerException(e.getMessage());
        }
      }
    } finally {
      trace.exiting(methodSignature);
    }
  }


  /**
   * Deploys the resource references of an SDA module.
   */
  private void deployResourceReferences
      (final DeployManager dm, final String uri, final byte moduleType,
       final SPOJ2eeContainsResourceReferencesIF stdContainer,
       final CPOInQMyContainsResourceReferencesIF configContainer)
      throws BadSDAException, ServerException {
    // trace
    final String methodSignature = "deployResourceReferences(...)";
    trace.entering(methodSignature);
    try {
      final Iterator stdResRefs = stdContainer.getResourceReferences();
      // Reference name and type come from the standard reference and the link target from the
      // configuration; the authorization value is derived from the standard descriptor alone.
      final Iterator configResRefs = configContainer.getResourceReferences();
      final Vector v = new Vector();
      while (stdResRefs.hasNext()) {
        final SPOJ2eeResourceReferenceIF stdResRef
          = (SPOJ2eeResourceReferenceIF) stdResRefs.next();
        final CPOInQMyResourceReferenceIF configResRef
          = (CPOInQMyResourceReferenceIF) configResRefs.next();
        ResourceReference currentResRef = new ResourceReference();
        currentResRef.setResourceName(stdResRef.getResourceReferenceName());
        currentResRef.setResourceType(stdResRef.getResourceType());
        currentResRef.setResourceLink(configResRef.getResourceReferenceLink());
        if (stdResRef.isContainerAuth()) {
          // Container authorization maps to 2 and any other setting to 3, so a reference whose
          // isContainerAuth is false is sent with 3.
          currentResRef.setResourceAuthorization(2);
        } else {
          currentResRef.setResourceAuthorization(3);
        }
        v.add(currentResRef);
      }
      if (!v.isEmpty()) {
        // build array
        final ResourceReference[] resRefs = new ResourceReference[v.size()];
        v.toArray(resRefs);
        try {
          // deploy information
          trace.debug(ToStringBuilder.getInstance().voidOperationToString
                      ("DeployManager.setResourceReferences", new Object[]{uri, new Byte(moduleType), resRefs}));
          // All references of the module go in one call with the caller's module type byte;
          // failures are converted the same way as for environment entries.
          dm.setResourceReferences(uri, moduleType, resRefs);
        } catch (WarningException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new ServerException(Arrays.toString(e.getWarnings()));
        } catch (IncorrectJ2EEException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new BadSDAException(e.getMessage());
        } catch (IllegalArgumentException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new ServerException(e.getMessage());
        }
      }
    } finally {
      trace.exiting(methodSignature);
    }
  }


  /**
   * Deploys the storage properties of a container-managed entity bean.
   */
  private void deployStorageProperties
      (final DeployManager dm,

       final SPOJ2eeEjbJarIF stdEjbJar, final CPOInQMyEjbJarIF configEjbJar,
       final String uri, final SPOJ2eeEjbEntityIF stdEjbEntity,
       final CPOInQMyEjbEntityIF configEjbEntity)
      throws BadSDAException, ConfigurationErrorException {
    // trace
    final String methodSignature = "deployStorageProperties(...)";
    // Only entity beans with container-managed persistence are processed; for any other entity
    // bean the method makes no DeployManager call.
    trace.entering(methodSignature);
    try {
      final RDBMSStorageProperties rdbStorageProperties;
      if (stdEjbEntity.isContainerManagedPersistency()) {
        rdbStorageProperties = new RDBMSStorageProperties();
        // Only relational storage properties are used
        final SPOJ2eeStorageRdbIF rdbStorages
            = stdEjbEntity.getStorageProperties().getRdbStorageProperties();
        // set table name
        rdbStorageProperties.setTableName(rdbStorages.getTableName());
        // obtain DB pool name
        final String dbPoolName = configEjbEntity.getStorageProperties()
          .getRdbStorageProperties().getDbPoolName();
        // The pool name comes only from the configuration; null or empty throws ERR_DBPOOL naming
        // the bean, before any finder or field mapping is read, and the module loop in
        // performDeployment turns this into an error result.
        if (dbPoolName == null || dbPoolName.equals("")) {
          throw new ConfigurationErrorException
              (getTextWithId("Couldn't find a pool name "
                 + "provided for EJB " + stdEjbEntity.getEjbName() + ".",
                   "deployStorageProperties()", "ERR_DBPOOL"));
        } else {
          rdbStorageProperties.setPoolName(dbPoolName);
        }
        // Do not use table owners
        rdbStorageProperties.setTableOwner(false);
        // Each finder descriptor's method arguments are copied into a String array; toArray into a
        // String array throws ArrayStoreException if an argument is not a String. A finder with
        // arguments "java.lang.String" and "int" yields a two-element array.
        final Iterator finderDescriptors = rdbStorages.getFinderDescriptors();
        while (finderDescriptors.hasNext()) {
          final SPOJ2eeStorageRdbFinderDescriptorIF sfd =
          (SPOJ2eeStorageRdbFinderDescriptorIF) finderDescriptors.next();
          final Iterator methodArgs = sfd.getMethodArguments();
          final Vector methodArgsVec = new Vector();
          while (methodArgs.hasNext()) {
            methodArgsVec.add(methodArgs.next());
          }
          // build array
          final String[] methodArgsArr = new String[methodArgsVec.size()];
          methodArgsVec.toArray(methodArgsArr);
          // set finder descriptor in RDBMSStorageProperties
          rdbStorageProperties.addFinderDescriptor(
              new FinderDescriptor(
                  sfd.getMethodName(),
                  methodArgsArr,
                  sfd.getSelectCriteria()
                  ));
        }
        final Iterator fieldColumnMaps = rdbStorages.getFieldColumnMaps();
        while (fieldColumnMaps.hasNext()) {
          final SPOJ2eeStorageRdbFieldColumnMapIF fcm
            = (SPOJ2eeStorageRdbFieldColumnMapIF) fieldColumnMaps.next();
          // Key strings map to numbers: "foreign" to 2, "none" to 0, "prim" to 1; matching is
          // case-sensitive, so "Prim" or "primary" throws ERR_STPROPS, and a null key throws
          // NullPointerException. The initial 0 is either overwritten or the loop is left by an
          // exception.
          int keyType = 0;
          if (fcm.getKey().equals("foreign")) {
            keyType = 2;
          } else if (fcm.getKey().equals("none")) {
            keyType = 0;
          } else if (fcm.getKey().equals("prim")) {
            keyType = 1;
          } else {
            throw new ConfigurationErrorException
                (getTextWithId("Can't interpret key type of field column "
                   + "mapping " + fcm.getKey(),
                   "deployStorageProperties()", "ERR_STPROPS"));
          }
          // set field column map in RDBMSStorageProperties
          rdbStorageProperties.addFieldColumnMap
              (new FieldColumnMap(fcm.getFieldName(), fcm.getTableName(), fcm.getColumnName(), keyType));
        }
        // set the storage properties
        try {
          // Storage properties are registered under the plain jar URI and the bean name, not the
          // concatenated URI used for the bean's references. Only IncorrectJ2EEException is
          // converted; other runtime exceptions pass to the caller unchanged.
          trace.debug(ToStringBuilder.getInstance().voidOperationToString
                      ("DeployManager.setStorageProperties", new Object[]{rdbStorageProperties, uri, stdEjbEntity.getEjbName()}));
          dm.setStorageProperties(rdbStorageProperties, uri,
              stdEjbEntity.getEjbName());
        } catch (IncorrectJ2EEException e) {
          trace.debug("Caught " + e + ": " + e.getMessage(), e);
          throw new BadSDAException(e.getMessage());
        }
      }
    } finally {
      trace.exiting(methodSignature);
    }
  }


  /**
   * Removes the references to the previously referenced libraries and registers
   * the references to the newly referenced libraries.
   */
  private void registerLibraryReferences(final String vendor, final String moduleId, final DeployManager dm)
      throws RemoteException {
    // trace
    final String methodSignature = "registerLibraryReferences(...)";
    trace.entering(methodSignature);
    try {
      // Built from vendor and name the same way as the start entry in performDeployment, and used
      // to say whose old references are removed.
      final String logicalName = concatVendorAndName(vendor, moduleId);
      String[] libs;
      // Old references are removed before new ones are registered, so a library referenced by both
      // versions is first removed and then registered again; an empty array skips the call.
      libs = getProcessor().getNamesOfOldReferencedLibs();
      if (libs.length > 0) {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.removeReferences", new Object[]{logicalName, libs}));
        dm.removeReferences(logicalName, libs);
      }
      libs = getProcessor().getNamesOfNewReferencedLibs();
      if (libs.length > 0) {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.registerLibraryReference", new Object[]{(Object[]) libs}));
        // Registration receives only the library names and no application name, unlike
        // removeReferences above.
        dm.registerLibraryReference(libs);
      }
    } finally {
      trace.exiting(methodSignature);
    }
  }


  /**
   * Initializes an already existing instance of deploy service.
   */
  private DeploymentActionResultIF
      initDeployManager(final DeployManager dm, final File sdaFile,
                        final String dcName, final String dcVendor,
                        final String methodSignature, final String logFileName) {
    // trace
    final String methodName = "initDeployManager(...)";
    // Sets up the manager in a fixed order: log, transports, archive, application and provider
    // names, login data. Returns result code 2 when all steps pass, or an error result without an
    // exception object at the first failing step.
    trace.entering(methodSignature);
    try {
      // set Log file
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLog", new Object[]{logFileName}));
      dm.setLog(logFileName);
      // set the supported transport modes (urls)
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setSupport", new Object[]{SUPPORTEDTRANSPORTS}));
      dm.setSupport(SUPPORTEDTRANSPORTS);
      // set the specified ear for deployment
      try {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setEar", new Object[]{sdaFile.getAbsolutePath()}));
        // Any exception while setting the archive is caught; its text goes into the message
        // together with the absolute path, separated by Constants.EOL.
        dm.setEar(sdaFile.getAbsolutePath());
      } catch (Exception e) {
        trace.debug("Caught " + e + ": " + e.getMessage(), e);
        // Only reported in the deployment result, without the exception
        String msg = "Caught exception during access of archive \""
            + sdaFile.getAbsolutePath() + "\":" + Constants.EOL
            + e.toString();
        return buildErrorResult(msg, null, methodSignature, null);
      }
      try {
        // set the name of the application to be deployed 
        trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setApplicationName", new Object[]{dcName}));
        // Application and provider names are the development component's name and vendor, which
        // the caller has already checked to be non-empty.
        dm.setApplicationName(dcName);
        // set the name of the application's provider 
        trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setProviderName", new Object[]{dcVendor}));
        dm.setProviderName(dcVendor);
      } catch (IncorrectJ2EEException e) {
        trace.debug("Caught " + e + ": " + e.getMessage(), e);
        final String msg = "Caught exception during setting application name "
            + "\"" + dcName + "\" and provider "
            + "\"" + dcVendor + "\":" + Constants.EOL
            + e.toString();
        return buildErrorResult(msg, null, methodSignature, null);
      }
      // add location data
      if (getLoginInfo() == null) {
        // We must have those data
        final String msg = "No login data for J2EE Engine provided.";
        // Missing login data is reported as an error result here, after archive and names have
        // already been set on the manager.
        return buildErrorResult(msg, null, methodSignature, null);
      }
      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLoginInfo", new Object[]{getLoginInfo()}));
      dm.setLoginInfo(getLoginInfo());
      // Result code 2 is the same code performDeployment returns on success; callers in this class
      // only test for 1.
      return Factory.getInstance().createDeploymentActionResult(2, null, null, null);
    } finally {
      trace.exiting(methodName);
    }
  }

}
