/*
 * Undeploys one application from the SAP J2EE Engine through its deploy manager and maps the
 * outcome to an UndeploymentActionResultIF. performUndeployment reads the component name and
 * vendor from the processor's SDA. When start and stop are automatic, it makes sure a cluster
 * instance is running on the host. It then obtains a deploy manager, checks the login credentials
 * and calls undeploy. Each failing stage returns its error or warning result early, and an engine
 * "component not deployed" exception is logged and counted as success.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.serverext.servertype.inqmy.EngineAppOnlineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.rmi.RemoteException;

/*---------------------------------------------------------------------------*/

/**
 * Implementation of the EngineAppOnlineUndeployer interface.
 */
class EngineAppOnlineUndeployerImpl extends EngineOnlineUndeployerImpl
        implements EngineAppOnlineUndeployer {

    /*-----------------------------------------------------------------------*/

    /**
     * Name of the exception class thrown by the deploy service of SAP J2EE
     * Engine when a component to be undeployed is not deployed.
     */
    private static final String ONLINE_COMPONENT_EXCEPTION_CLASS_NAME = "com.sap.engine.services.deploy.container.ComponentNotDeployedException";

    // tracer
    private static final Trace trace = Trace.getTrace(loadClass("com.sap.sdm.serverext.servertype.inqmy.extern.EngineAppOnlineUndeployerImpl"));

    /*-----------------------------------------------------------------------*/

    /**
     * Constructs the EngineAppOnlineUndeployerImpl instance.
     */

    EngineAppOnlineUndeployerImpl(ExternalEngineFactory externalEngineFactory,
            EngineUndeploymentActionProcessor processor) {
        super(externalEngineFactory, processor);
    }

    /*-----------------------------------------------------------------------*/

    /**
     * Undeploys an application via the deploy manager.
     */
    protected UndeploymentActionResultIF performUndeployment() {
        // Used for the trace entry and exit, and passed to the result builders so that their
        // messages identify this method.
        String methodSignature = "performUndeployment()";
        // Intermediate results from the cluster and credential checks are returned only when they
        // are ERROR; otherwise they are replaced by the final SUCCESS result.
        UndeploymentActionResultIF result = null;
        trace.entering(methodSignature);

        // This outer try ensures trace.exiting runs on every path, including early returns and
        // unchecked exceptions.
        try {
            // get resource info incl. dc vendor and name
            SdaIF sda = (SdaIF) getAbstractProcessor().getSda().getSda();
            DevelopmentComponentIF dc = sda.getDevelopmentComponent();
            String dcName = dc.getName();
            String dcVendor = dc.getVendor();

            // create name of log file for SAP J2EE Engine output
            String logFileName = createEngineLogFileName();

            J2eeEngineControlConfiguration j2eeEngineControlConfiguration = SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
            // The cluster check runs only when start and stop are configured as automatic;
            // otherwise the engine is assumed to be reachable.
            if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
                // check whether an instance which belongs to the cluster is
                // running on the host; otherwise set up the cluster
                String sdmHost = this.getLoginInfo().getRemoteHost();
                JStartupController jsChecker = Factory.getInstance().getJStartupCheckerFactory().createJStartupController();

                trace.debug(ToStringBuilder.getInstance().operationToString("isThereStartedInstanceOnHost", new Object[] { jsChecker, sdmHost }));
                // True means a started instance was found on the host; when it is false,
                // checkAndSetupCluster tries to set up the cluster.
                boolean bClusterJustStarted = this.isThereStartedInstanceOnHost(jsChecker, sdmHost);
                trace.debug("The result of isThereStartedInstanceOnHost is: " + bClusterJustStarted);
                if (!bClusterJustStarted) {
                    result = this.checkAndSetupCluster(jsChecker, methodSignature, sdmHost);
                    // Only ERROR stops the undeployment; a WARNING or SUCCESS result from the
                    // setup continues, and that result is later overwritten.
                    if (result.getResultType().equals(UndeploymentActionResultTypes.ERROR)) {
                        return result;
                    }
                }
            }

            DeployManager deployManager;

            trace.debug(ToStringBuilder.getInstance().voidOperationToString("EngineAppOnlineUndeployerImpl.getDeployManager", new Object[] { dcVendor, logFileName }));
            // The deploy manager is created with the vendor and the log file name, and the same
            // log file name is processed in the finally below.
            deployManager = getDeployManager(dcVendor, logFileName);
            trace.debug(ToStringBuilder.getInstance().operationToString("checkLoginCredentials"));
            result = checkLoginCredentials(deployManager);
            String trcMsg = "The result of checkLoginCredentials is: " + ToStringBuilder.getInstance().toString(result);
            trace.debug(trcMsg);
            // Returning here skips the undeploy try, so the engine log file is not appended or
            // removed on this path.
            if (result.getResultType().equals(UndeploymentActionResultTypes.ERROR)) {
                return result;
            }

            try {
                trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.undeploy", new Object[] { dcName }));
                // Undeploy is addressed by the component name alone; the vendor was used only to
                // obtain the deploy manager.
                deployManager.undeploy(dcName);
            } catch (WarningException e) {
                trace.debug("Caught " + e + ": " + e.getMessage(), e);
                String warMsg = "Caught warning exception during application undeployment from SAP J2EE Engine's deploy service:";
                // The finally block still processes the log file before this warning result is
                // returned.
                return buildWarningResult(warMsg, e, methodSignature, "WARNEXC");
            } catch (RemoteException e) {
                trace.debug("Caught " + e + ": " + e.getMessage(), e);

                // Matching by class name needs no compile-time reference to the engine's exception
                // class, but a subclass of that exception would not match.
                String exceptionName = e.getClass().getName();
                String excIntro = "Caught exception during application undeployment from SAP J2EE Engine's deploy service: "; 
                trace.debug("Exception is " + exceptionName);
                // When the name matches, control leaves the catch normally and reaches the SUCCESS
                // result, because the component is already absent from the engine.
                if (exceptionName.equals(ONLINE_COMPONENT_EXCEPTION_CLASS_NAME)) {
                    // application was already undeployed in another way
                    log.info("Component '" + dc.getName() + "'/'" + dc.getVendor() + "'/'" + dc.getLocation() + "'/'" + dc.getCount() + "'"
                            + " was already undeployed, but without using SDM. The component"
                            + " was undeployed in another way from the SAP J2EE Engine, so SDM "
                            + " was unaware of this undeployment until now.");
                } else {
                    return buildErrorResult(excIntro, e, methodSignature, "REMEXC");
                }
            } catch (DeployManagerException e) {
                trace.debug("Caught " + e + ": " + e.getMessage(), e);
                String errMsg = "Caught exception during application undeployment from SAP J2EE Engine's deploy API: ";
                return buildErrorResult(errMsg, e, methodSignature, "DMEXC");
            } finally {
                // Runs after a clean undeploy, a warning, and both error catches.
                appendAndRemoveEngineLogFile(logFileName);
            }

            // Reached after a clean undeploy or when the component was already undeployed; both
            // message arguments are null.
            result = Factory.getInstance().createUndeploymentActionResult(UndeploymentActionResultTypes.SUCCESS, null, null);
            return result;
        } finally {
            trace.exiting(methodSignature);
        }

    }

    /*-----------------------------------------------------------------------*/

    static Class loadClass(String cls) {
        // Turns the checked ClassNotFoundException into NoClassDefFoundError so that loadClass can
        // be used in the static trace initializer; a failure there makes class initialization
        // fail.
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /*-----------------------------------------------------------------------*/

}
