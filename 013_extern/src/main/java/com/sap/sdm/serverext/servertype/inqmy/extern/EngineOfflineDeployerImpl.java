/*
 * Runs one deploy or update of an SDA file through the engine's offline deployment API while the
 * engine cluster is down. performDeployment checks the action type, the processor and the new
 * deployment, maps the software type to a component type byte, and finds the SDA file's path. When
 * automatic start/stop is configured, it checks the cluster and shuts it down if instances are
 * still running. It then builds an OfflineComponentDeploy from the target system configurator's
 * path and properties, and registers a single static ConnectionCleaner that calls
 * OCDFactory.closeAll() on the begin-termination event. Every failure comes back as an error or
 * warning result instead of an exception.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.tools.offlinedeploy.rdb.OCDFactory;
import com.sap.engine.tools.offlinedeploy.rdb.ODeploymentException;
import com.sap.engine.tools.offlinedeploy.rdb.OWarningException;
import com.sap.engine.tools.offlinedeploy.rdb.OfflineComponentDeploy;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineOfflineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InQMyTargetSystemConfigurator;
import com.sap.sdm.serverext.swtype.engine.SPOEngine630IF;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.events.AbstractEvent;
import com.sap.sdm.util.events.EventObserverIF;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.log.saplogging.SapSqlLogPropertySetter;

import java.io.File;
import java.util.Properties;

/**
 * Concrete implementation for the J2EE engine deployer through SAP J2EE Engine's offline deployment tool.
 * <p/>
 * <b>Note:</b> this class contains SAP J2EE Engine specific code. <p/>
 */

class EngineOfflineDeployerImpl extends EngineDeployerImpl implements EngineOfflineDeployer {

    /** Logger for this class. */
    private static final Logger log = Logger.getLogger();

    /** Trace for this class. */
    private static final Trace trace = Trace
            .getTrace(EngineOfflineDeployerImpl.class);

    /** Static clear text message with a description of this deployment tool. */
    private static final String TOOL_DESCRIPTION = "SAP J2EE Engine Offline Deployment";

    /**
     * Passes the factory and the offline processor to the base class; getProcessor later casts the
     * stored processor back to EngineOfflineProcessor.
     */
    EngineOfflineDeployerImpl(ExternalEngineFactory factory, 
                              EngineOfflineProcessor processor) 
    {
        super(factory, processor);
    }

    /**
     * {@inheritDoc} <p/>
     * 
     * <b>Note:</b> this implementation returns a description of this SAP J2EE Engine's offline deployment process. <p/>
     */
    public final String getDescription() {
        // Returns the fixed TOOL_DESCRIPTION constant, so the text is the same for every instance.
        return TOOL_DESCRIPTION;
    }

    /**
     * Template method that defines initialization of SAP J2EE Engine's login info. <p/>
     * 
     * <b>Note:</b> this implementation does nothing. <p/>
     */
    public final void createLoginInfo() {
        // do nothing in an offline deployment scenario
    }

    /**
     * {@inheritDoc} <p/>
     * 
     * <b>Note:</b> this implementation performs an offline deployment via the J2EE Engine's offline deployment mechanism. <p/>
     */
    DeploymentActionResultIF performDeployment(DeploymentActionTypes actionType) {

        final String methodSignature = "performAction(DeploymentActionTypes)";

        trace.entering(methodSignature);

        try {
            // Runs before any validation, so the SQL log properties are set even when the action
            // is then rejected; initLogging logs its own failures and never stops the deployment.
            initLogging();
            
            // variable declarations which are needed for offline processing with SAP J2EE Engine Offline Deployment Mechanism:
            File newSdaFile = null;
            // Every branch of the switch below either assigns this or returns, so the initial 0
            // never reaches deployComponent.
            byte compType = 0;
            SPOEngine630IF spo = null;
            DeploymentInternalIF newDeployment = null;
            InQMyTargetSystemConfigurator conf = null;

            // check if the deployment action is supported by this component
            // type
            if (!DeploymentActionTypes.DEPLOY.equals(actionType)
                    && !DeploymentActionTypes.UPDATE.equals(actionType)) {

                // action type not supported:
                return buildErrorResult(
                        "Unsupported deployment action type.",
                        null, methodSignature, "INVALID_ACTION");
            }

            // check if deployment context information is not null
            if (getProcessor() == null) {
                // Returned before anything else is read from the processor, because every later
                // step (configurator, SPO, new deployment) depends on it.
                return buildErrorResult(
                        "Missing information on deployment context.", null,
                        methodSignature, "NO_PROC");
            }

            // Kept for later, where it supplies the deploy tool path and the offline deploy
            // configuration properties.
            conf = getProcessor().getTargetSystemConfigurator();
            
            // before deployment, check for software type
            spo = (SPOEngine630IF) getProcessor().getSpo();

            // map the internal software type to the offline deploy component type
            switch (spo.getInternalSoftwareType()) {
                // Each supported internal software type maps to one offline component type, for
                // example internal type 11 gives 102; any type other than 1, 2, 11, 12 or 13 ends
                // in an INVALID_SW_TYPE error.
                case 1:
                    compType = 104;
                    break;
                case 2:
                    compType = 103;
                    break;
                case 11:
                    compType = 102;
                    break;
                case 12:
                    compType = 101;
                    break;
                case 13:
                    compType = 100;
                    break;
                default:
                    return buildErrorResult(
                            "Unsupported software type for offline deployment.", null,
                            methodSignature,
                            "INVALID_SW_TYPE");
            }

            newDeployment = getProcessor().getNewDeployment();

            if (newDeployment == null) {
                // A processor without a new deployment leaves no SDA to deploy, so this ends with
                // NO_DEPL, which is distinct from NO_PROC above.
                return buildErrorResult(
                        "Missing information on deployment context.", null,
                        methodSignature, "NO_DEPL");
            }

            // A null SdaInternal makes the getter chain throw NullPointerException, and so does a
            // null file name, since the File constructor throws it for a null path. Both cases
            // give the same NO_SDA error as an unknown SDA.
            try {

                // set the location of the SDA file stored on the machine
                newSdaFile = new File(newDeployment.getSdaInternal()
                        .getPhysicalFileName());

            } catch (SdaInternalIF.Unknown sdaExc) {
                return buildErrorResult("Cannot determine location of SDA file.", null,
                        methodSignature, "NO_SDA");
            } catch (NullPointerException sdaNpExc) {
                return buildErrorResult("Cannot determine location of SDA file.", null,
                        methodSignature, "NO_SDA");
            }
            
            // The cluster is checked only when start/stop is automatic; otherwise deployment goes
            // straight to the offline API without looking at running instances.
            if (SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration().isStartStopAutomatic()) {

                JStartupController jsChecker = 
                	Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
                
                trace.debug(ToStringBuilder.getInstance().operationToString("areAllInstancesStopped", new Object[] {jsChecker}));
                // Treated as true when the startup controller cannot report on the cluster, so an
                // unreachable controller does not block deployment.
                boolean allInstancesStopped = areAllInstancesStopped(jsChecker); 
                trace.debug("The result of areAllInstancesStopped is: "+allInstancesStopped);
                
                if (!allInstancesStopped) {

                    DeploymentActionResultIF result = checkAndSetupCluster(jsChecker, methodSignature);

                    // Only a result whose code is 1 stops the deployment here; the code 2 result
                    // from a successful shutdown lets it continue to the offline deploy.
                    if (result.getResult() == 1) {

                        return result;
                    }
                }
            }
            
            // create a OfflineComponentDeploy object:
            try {
                
                Properties ocdProps = conf.getOfflineDeployConfigurationProperties();
                String ocdPath = conf.getDeployToolPath();
                String traceMsg = 
                	ToStringBuilder.getInstance().operationToString("OCDFactory.createOfflineComponentDeploy", new Object[] {ocdPath, new Boolean(true),ocdProps});
                trace.debug(traceMsg);
                // The deployer is created anew for each deployment from the configured tool path
                // and properties, so configuration changes between deployments take effect.
                OfflineComponentDeploy offlineDeployerInQMy = OCDFactory.createOfflineComponentDeploy(ocdPath, true, ocdProps);
                traceMsg = 
                	"The result of OCDFactory.createOfflineComponentDeploy is: "+ToStringBuilder.getInstance().toString(offlineDeployerInQMy);
                trace.debug(traceMsg);
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("ConnectionCleaner.instantiate"));
                // Called on each deployment, but only the first call registers an observer, so
                // closeAll runs once per termination event no matter how many deployments
                // happened.
                ConnectionCleaner.instantiate();

                trace.debug(ToStringBuilder.getInstance().voidOperationToString("OfflineComponentDeploy.deployComponent", 
                		new Object[] {newSdaFile, new Byte(compType), spo.getSubstitutionVariablesAsProperties()}));
                // The substitution variables are read from the SPO again here instead of reusing
                // the traced array; both reads come from the same SPO.
                offlineDeployerInQMy.deployComponent(newSdaFile, compType, spo.getSubstitutionVariablesAsProperties());

            } catch (ODeploymentException ode) {
                
                trace.debug("Caught " + ode + ": " + ode.getMessage(), ode);

                // A deployment exception is wrapped with the cause, so the offline API's message
                // ends up in the result description under the ODEXC key.
                return buildErrorResult("Caught exception during deployment from "
                        + "SAP J2EE Engine's offline deploy API:", ode,
                        methodSignature, "ODEXC");
            } catch (OWarningException owe) {
                trace.debug(
                        "Caught " + owe + ": " + owe.getMessage(), owe);

                // A warning returns a warning result instead of falling through, so the code 2
                // result below is reached only when deployComponent finishes without throwing.
                return buildWarningResult(
                        "Caught warning during deployment from SAP J2EE Engine's offline deploy API:", owe,
                        methodSignature, "OWEXC");
            }

            // if everything went okay, also ok is returned:
            return  Factory.getInstance().createDeploymentActionResult(
                    2, null, null, null);

        } finally {
            // Runs on every exit, including the early error returns, so the entering/exiting trace
            // pairs stay balanced.
            trace.exiting(methodSignature);
        }
    }

    /**
     * Asks the startup controller, within the configured timeout, whether all instances are
     * stopped. It starts from true and keeps it when start/stop is not automatic or when the
     * controller throws, in which case it only logs an info message.
     */
    private boolean areAllInstancesStopped(JStartupController jsChecker) {
        boolean allInstancesStopped = true;
        J2eeEngineControlConfiguration j2eeCtrlConf = 
        	SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
        if (j2eeCtrlConf.isStartStopAutomatic()) {
            long startStopTimeOutMilliSec = j2eeCtrlConf.getStartStopTimeOutMilliSec();
            try {
                allInstancesStopped =
                	jsChecker.areAllInstancesStopped(startStopTimeOutMilliSec);
            } catch (JStartupControllerException jsce) {
                log.info(
                    "No information about the J2EE engine cluster is available. \n" +
                    "The offline deployment process is continuing." 
                );
            }
        } 
        return allInstancesStopped;
    }

    /**
     * With automatic start/stop it shuts down every cluster process except SDM, returning a
     * SHUTDOWN_CLUSTER error if that throws and code 2 if it succeeds. Without automatic
     * start/stop it returns a RUNNING_INSTANCES error, because running instances cannot be stopped
     * by SDM.
     */
    private DeploymentActionResultIF checkAndSetupCluster(JStartupController jsChecker, String methodSignature) {

        J2eeEngineControlConfiguration j2eeCtrlConf = 
        	SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
        
        if (j2eeCtrlConf.isStartStopAutomatic()) {
            try {
                log.info("Shutting down all the cluster processes except SDM.");
                // Uses the same timeout as the stopped-instances check, so one configuration value
                // bounds both calls.
                jsChecker.shutdownClusterWithoutSDM(j2eeCtrlConf.getStartStopTimeOutMilliSec());
                log.info("Cluster processes have been successfully shut down.");
            } catch (JStartupControllerException jsce) {
                return buildErrorResult(
                        "SDM could not stop the J2EE cluster! The offline deployment is terminated.", 
                        jsce, 
                        methodSignature, 
                        "SHUTDOWN_CLUSTER");
            }
            return  Factory.getInstance().createDeploymentActionResult(
                    2, null, null, null);
        } else {
            return buildErrorResult(
                    "There are running instances! The offline deployment is terminated.", 
                    null, 
                    methodSignature, 
                    "RUNNING_INSTANCES");
        }
    }

    /**
     * Narrows the base class's processor to the offline type passed in through the constructor.
     */
    private EngineOfflineProcessor getProcessor() {
        return (EngineOfflineProcessor) getAbstractProcessor();
    }
    
    /**
     * Sets the SQL log properties through the class loader registered for this component's id, so
     * the settings apply to classes that loader loads.
     */
    private void initLogging(){

        // set the SQL log properties via the component's class loader
        try {
            ClassLoader cl =
                ClassLoaderManager.getInstance().getClassLoader(getComponentId());

            SapSqlLogPropertySetter.setLogProperties(cl);
        } catch (SDMClassLoaderException ce){
            // buildErrorResult is used here only to format the message text; the result itself is
            // discarded and nothing is returned to the caller.
            String errMsg =
                buildErrorResult(
                    "An error occured during initialization of the SQL logging.", 
                    ce, 
                    "initLogging", 
                    "INIT_LOGGING"
                ).getResultDescription();
            log.error(errMsg, ce);
            // Since the SQL logging is not mandatory for the deployment,
            // continue execution here.
        }
    }

    /**
     * Listens for the begin-termination event and calls OCDFactory.closeAll()
     * to close all connections opened by the offline deploy API.
     */
    private static class ConnectionCleaner implements EventObserverIF {

        /**
         * Shared by all deployer instances; it stays null until the first deployment reaches
         * instantiate.
         */
        private static ConnectionCleaner myInstance = null;

        /**
         * Creates the single instance and adds it as an observer of the begin-termination event;
         * later calls find myInstance set and do nothing.
         */
        static void instantiate() {
            if (myInstance==null) {
                myInstance = new ConnectionCleaner();
                Factory.getInstance().getEventBeginTermination().addObserver(myInstance);
            }
        }

        // override
        public void notifyEvent(AbstractEvent event) {

            // Uses the enclosing class's static trace, so these entries appear under
            // EngineOfflineDeployerImpl.
            final String methodSignature = "ConnectionCleaner.notifyEvent(AbstractEvent)";

            trace.entering(methodSignature);
            try {
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("OCDFactory.closeAll"));
                // Closes all connections opened through OCDFactory, including those of deployers
                // from earlier deployments, since they are not tracked one by one.
                OCDFactory.closeAll();
            } finally {
                trace.exiting(methodSignature);
            }
         }
    }
}
