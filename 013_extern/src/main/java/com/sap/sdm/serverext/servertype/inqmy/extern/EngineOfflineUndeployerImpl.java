/*
 * Undeploys one development component from the J2EE engine through the offline component deploy
 * API and reports the outcome as an undeployment action result. performUndeployment sets up SQL
 * logging, reads the component's name, vendor and software type from the processor's SDA, and maps
 * the type to a byte code. When the engine's start/stop is automatic, it checks the cluster and
 * shuts it down before calling undeployComponent. Failures come back as error or warning results
 * from inherited builders. ConnectionCleaner registers once for the begin-termination event so
 * that offline deploy connections are closed at that point.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.ODeploymentException;
import com.sap.engine.tools.offlinedeploy.rdb.OWarningException;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InQMyTargetSystemConfigurator;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.events.AbstractEvent;
import com.sap.sdm.util.events.EventObserverIF;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.log.saplogging.SapSqlLogPropertySetter;

import java.util.Properties;

class EngineOfflineUndeployerImpl
  extends EngineUndeployerImpl
  implements EngineOfflineUndeployer {

  private static final Trace trace = Trace.getTrace(EngineOfflineUndeployerImpl.class);
  /**
   * Compared with the runtime class name of a caught ODeploymentException; only an exact class
   * match counts, so a subclass of it is handled as an ordinary error.
   */
  private static final String OFFLINE_COMPONENT_EXCEPTION_CLASS_NAME =
      "com.sap.engine.tools.offlinedeploy.rdb.ComponentNotDeployedException";
  private static final String UNDEPLOYER_DESCRIPTION = "SAP J2EE Engine Offline Undeployment";

  // constructor
  EngineOfflineUndeployerImpl(final ExternalEngineFactory pFactory,
      final EngineUndeploymentActionProcessor pProcessor) {
    super(pFactory, pProcessor);
  }

  // get properties/attributes
  public final String getDescription() {
    return UNDEPLOYER_DESCRIPTION;
  }

  // action methods
  public final void createLoginInfo() {}

  /**
   * Each failure returns its own result at once, so later steps never run after an error. Only a
   * clean undeploy, or one that finds the component already gone, reaches the SUCCESS result at
   * the end.
   */
  protected UndeploymentActionResultIF performUndeployment() {
    String methodSignature = "performUndeployment()";
    trace.entering(methodSignature);
    try {
      // Runs before any offline deploy call so the SQL log properties are in place first; a
      // failure here is only logged and undeployment still goes on.
      initLogging();
      UndeploymentActionResultIF result = null;

      SdaIF sda = (SdaIF) getAbstractProcessor().getSda().getSda();
      DevelopmentComponentIF dc = sda.getDevelopmentComponent();
      String dcName = dc.getName();
      String dcVendor = dc.getVendor();
      InQMyTargetSystemConfigurator configurator =
        getAbstractProcessor().getTargetSystemConfigurator();

      String strCompType = getAbstractProcessor().getSda().getSda().
          getSoftwareTypeID();
      // The -1 never reaches undeployComponent, because an unsupported type returns an
      // INVALID_SW_TYPE error result before that call.
      byte compType = -1;
      try {
        // For example, a software type of "primary-service" yields 102, which is later passed to
        // undeployComponent together with vendor and name.
        compType = getComponentType(strCompType);
      }
      catch (UndeploymentActionException uae) {
        String errMsg = "Cannot undeploy component " +
            dcName + " from vendor " + dcVendor + ":";
        result = buildErrorResult(errMsg, uae,
              methodSignature, "INVALID_SW_TYPE");
        return result; // ==> EXIT
      }
      J2eeEngineControlConfiguration j2eeEngineControlConfiguration =
          SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();

      // if due to a prev error occurred during shutdown of the cluster
      // we want to fail this attempt
      // we do not need to check for the status of the cluster if it is not
      // controlled by SDM:
      if (j2eeEngineControlConfiguration.isStartStopAutomatic() == true) {
        // The controller is only created when SDM controls start and stop; otherwise the cluster
        // state is not looked at and undeployment proceeds directly.
        JStartupController jsChecker
            = Factory.getInstance().getJStartupCheckerFactory()
            .createJStartupController();
        trace.debug(ToStringBuilder.getInstance().operationToString
                    ("areAllInstancesStopped", new Object[] {jsChecker}));
        boolean allInstancesStopped = areAllInstancesStopped(jsChecker);
        trace.debug("The result of areAllInstancesStopped is: " +
                    allInstancesStopped);
        // If some instances still run, an attempt is made to shut the cluster down. A SUCCESS from
        // that attempt lets the flow continue, and the variable is overwritten later by the final
        // result.
        if (allInstancesStopped == false) {
          result = checkAndSetupCluster(jsChecker, methodSignature);
          if (result.getResultType().equals(UndeploymentActionResultTypes.ERROR))
            return result; // ==> EXIT
        }
      }
      // undeploy
      Properties ocdProps = configurator.
          getOfflineDeployConfigurationProperties();
      String ocdPath = configurator.getDeployToolPath();
      try {
        String traceMsg = ToStringBuilder.getInstance().operationToString
                          ("OCDFactory.createOfflineComponentDeploy", new Object[]
                           {ocdPath, new Boolean(true), ocdProps});
        trace.debug(traceMsg);
        OfflineComponentDeploy offlineUndeployerInQMy =
                  OCDFactory.createOfflineComponentDeploy(ocdPath, true, ocdProps);
        traceMsg = "The result of OCDFactory.createOfflineComponentDeploy is: "
            + ToStringBuilder.getInstance().toString(offlineUndeployerInQMy);
        trace.debug(traceMsg);
          // instantiate an observer that takes care of closing the connections
          trace.debug(ToStringBuilder.getInstance().voidOperationToString
                      ("ConnectionCleaner.instantiate"));
          // Registration happens before undeployComponent so connections opened by the call are
          // closed on termination; repeated calls register the observer only once.
          ConnectionCleaner.instantiate();
          trace.debug(ToStringBuilder.getInstance().voidOperationToString
                      ("OfflineComponentDeploy.undeployComponent", new Object[]
                       {dcVendor, dcName, new Byte(compType)}));
          offlineUndeployerInQMy.undeployComponent(dcVendor, dcName, compType);
      }
      catch (OWarningException owe) {
        // A warning still ends the method, but with a warning result rather than success.
        trace.debug("Caught " + owe + ": " + owe.getMessage(), owe);
        String warMsg = "Caught warning during undeployment from " +
          "SAP J2EE Engine's offline deploy API:";
        result = buildWarningResult(warMsg, owe,
          methodSignature, "OFFL_WAR_EXC");
        return result; // ==> EXIT
      }
      catch (ODeploymentException ode) {
        trace.debug("Caught " + ode + ": " + ode.getMessage(), ode);
        String exceptionName = ode.getClass().getName();
        trace.debug("Exception is " + exceptionName);
        // A "component not deployed" exception means the component was already removed outside
        // SDM. It is only logged, and the method falls through to return SUCCESS.
        if (exceptionName.equals(OFFLINE_COMPONENT_EXCEPTION_CLASS_NAME)) {
          EngineUndeployerImpl.log.info("Component '" + dc.getName()
                              + "'/'" + dc.getVendor()
                              + "'/'" + dc.getLocation()
                              + "'/'" + dc.getCount()
                              + "'" + " was already undeployed, but without using SDM. "
                              + "The component was undeployed in another way from the "
                              + "SAP J2EE Engine, so SDM "
                              + " was unaware of this undeployment until now.");
        } else {
          String errMsg = "Caught exception during undeployment from " +
            "SAP J2EE Engine's offline deploy API:";
          result = buildErrorResult(errMsg, ode,
              methodSignature, "OFFL_DEPL_EXC");
          return result; // ==> EXIT
        }
      }
      // Both result arguments are null because a success carries no description or cause.
      result = Factory.getInstance().createUndeploymentActionResult
          (UndeploymentActionResultTypes.SUCCESS, null, null);

      return result;
    } finally {
      // Runs on every return path, including the early exits, so each entering trace has a
      // matching exiting trace.
      trace.exiting(methodSignature);
    }
  }

  /**
   * Starts at true, so it also returns true when start/stop is not automatic or when the
   * controller throws. In that last case the missing cluster information is treated as "stopped".
   */
  private boolean areAllInstancesStopped(JStartupController jsChecker) {
    boolean allInstancesStopped = true;
    J2eeEngineControlConfiguration j2eeEngineControlConfiguration =
         SdmConfiguration.getInstance(). getJ2eeEngineControlConfiguration();
    if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
      long startStopTimeOutMilliSec = j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec();
      try {
        // The configured timeout bounds how long the controller may take to answer.
        allInstancesStopped = jsChecker.areAllInstancesStopped(startStopTimeOutMilliSec);
      } catch (JStartupControllerException jsce) {
	    // without information about the cluster the instances are treated as
	    // stopped and the offline undeployment proceeds
       EngineUndeployerImpl.log.info("No information about the J2EE engine cluster is available. "
       		   	    + "\nThe offline undeployment process is continuing.");
      }
    }
    return allInstancesStopped;
  }

  /**
   * Returns SUCCESS once the cluster, except SDM, has been shut down. It returns an ERROR result
   * when the shutdown throws, or when start/stop is not automatic, because then SDM must not stop
   * running instances itself.
   */
  private UndeploymentActionResultIF checkAndSetupCluster(
    JStartupController jsChecker, String methodSignature) {
    J2eeEngineControlConfiguration j2eeEngineControlConfiguration =
         SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
    if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
      try {
        EngineUndeployerImpl.log.info("Shutting down all the cluster processes except SDM."); 
        jsChecker.shutdownClusterWithoutSDM(
              j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec());
        EngineUndeployerImpl.log.info("Cluster processes have been successfully shut down.");
      }
      catch (JStartupControllerException jsce) {
        String errMsg = "SDM could not stop the J2EE cluster! The offline undeployment is terminated.";
        return buildErrorResult(errMsg, jsce, methodSignature, "OFFL_SHUTDOWN_CLUSTER");
      }
      return Factory.getInstance().createUndeploymentActionResult(
          UndeploymentActionResultTypes.SUCCESS, null, null);
    } else {
      String errMsg = "There are running instances! The offline undeployment is terminated.";
      // No exception caused this error, so the cause passed to the result builder is null.
      return buildErrorResult(errMsg, null, methodSignature, "RUNNING_INSTANCES");
    }
  }

  /**
   * Maps the five supported software type strings to the byte codes 100 to 104 used by the offline
   * deploy API. Matching is exact and case-sensitive, and any other string throws
   * UndeploymentActionException.
   */
  private byte getComponentType(String strCompType)
      throws UndeploymentActionException {

    byte bCompType = -1;
    if (strCompType.equals("engine-bootstrap")) {
      bCompType = 104;
    }
    else if (strCompType.equals("engine-kernel")) {
      bCompType = 103;
    }
    else if (strCompType.equals("primary-service")) {
      bCompType = 102;
    }
    else if (strCompType.equals("primary-library")) {
      bCompType = 101;
    }
    else if (strCompType.equals("primary-interface")) {
      bCompType = 100;
    }
    else {
      String errText = "Unsupported software type for offline undeployment: " + strCompType;
      throw new UndeploymentActionException(errText);
    }
    return bCompType;
  }

  /**
   * Loads the component's class loader by its id and hands it to the SQL log property setter.
   */
  private void initLogging() {
    try {
      ClassLoader loader = ClassLoaderManager.getInstance().
          getClassLoader(getComponentId());
      SapSqlLogPropertySetter.setLogProperties(loader);
    }
    catch (SDMClassLoaderException e) {
      // The error result is built only to obtain its description text for the log; it is not
      // returned, so a logging setup failure never stops undeployment.
      final String errMsg =
          buildErrorResult("An error occured during initialization of the SQL logging.", e,
                           "initLogging",
                           "INIT_LOGGING").
          getResultDescription();
      EngineUndeployerImpl.log.error(errMsg, e);
    }
  }

  /**
   * Observer that closes every offline deploy connection when termination begins. A single static
   * instance is kept so it is added to the event only once.
   */
  private static class ConnectionCleaner
      implements EventObserverIF {
    private static ConnectionCleaner myInstance = null;

    static void instantiate() {
      // The null check makes later calls to instantiate no-ops after the first registration.
      if(myInstance == null) {
        myInstance = new ConnectionCleaner();
        Factory.getInstance().getEventBeginTermination().addObserver(myInstance);
      }
    }
    /**
     * Ignores the event's contents; any notification closes all connections opened through
     * OCDFactory.
     */
    public void notifyEvent(AbstractEvent event) {
      String methodSignature = "ConnectionCleaner.notifyEvent(AbstractEvent)";
      trace.entering(methodSignature);
      try {
        trace.debug(ToStringBuilder.getInstance().voidOperationToString
                    ("OCDFactory.closeAll"));
        OCDFactory.closeAll();
      } finally {
        trace.exiting(methodSignature);
      }
    }
  }
}
