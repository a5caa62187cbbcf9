package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.serverext.servertype.inqmy.EngineLibOnlineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.rmi.RemoteException;

/** This class performs library undeployments on a running J2EE Engine. */
class EngineLibOnlineUndeployerImpl extends EngineOnlineUndeployerImpl implements EngineLibOnlineUndeployer {

    /**
     * Initializes the class: creates a new instance of <code>EngineLibOnlineUndeployerImpl</code>
     * with the specified values for the specified arguments.
     * 
     * @param	externalEngineFactory the <code>ExternalEngineFactory</code> which has been used
     * 			for creating all instances required for processing the current undeployment
     * @param	undeploymentActionProcessor the <code>EngineUndeploymentActionProcessor</code>, i.e.
     * 			the caller
     */
    EngineLibOnlineUndeployerImpl(ExternalEngineFactory externalEngineFactory, 
            EngineUndeploymentActionProcessor undeploymentActionProcessor) {
        
        super(externalEngineFactory, undeploymentActionProcessor);
    }
    
    
    // logging and tracing
    
    /** Trace instance for output to the log and to the trace files. */
    private static final Trace trace = Trace.getTrace(EngineLibOnlineUndeployerImpl.class);
    
    
    // own methods
    
    /** 
     * Performs the undeployment of the current library on the running SAP J2EE Engine by 
     * means of the SAP J2EE Engine's remote <code>DeployManager</code> service. If the 
     * start/stop is configured to be automatic and no instance is started on the host, the 
     * cluster is checked and set up first. The engine's log output is written to an 
     * intermediate log file, which is appended and removed after the undeployment call.
     */
    protected UndeploymentActionResultIF performUndeployment() {
        
        final  String methodSignature = "performUndeployment()";
        
        trace.entering(methodSignature);
        
        try {
            // if start/stop is configured to be automatic, make sure that the cluster is 
            // started before performing the actual undeployment
            
            UndeploymentActionResultIF checkAndSetupResult = null;
            
            DevelopmentComponentIF dc = 
                ((SdaIF) getAbstractProcessor().getSda().getSda()).getDevelopmentComponent();
            boolean thereIsRunningInstance = false;
            String dcName = dc.getName();
            String vendor = dc.getVendor();
            String engineLogFileName = createEngineLogFileName();

            // get a DeployManager instance to be able to request the undeployment of the current 
            // library on the SAP J2EE Engine via the engine's remote deployment interfaces
            
            trace.debug(ToStringBuilder.getInstance().
                operationToString("EngineLibOnlineUndeployerImpl.getDeployManager", 
                    new Object[] {vendor, engineLogFileName}));
            
            // The DeployManager is obtained before the cluster is started, so the engine log file
            // name is fixed here and the same file is appended and removed after the undeployment
            // call.
            DeployManager deployManager = getDeployManager(vendor, engineLogFileName);
            
            trace.debug("The result of EngineLibOnlineUndeployerImpl.getDeployManager is: " + 
                    ToStringBuilder.getInstance().toString(deployManager));

            J2eeEngineControlConfiguration engineControlConfiguration = 
                SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
            
            if ((engineControlConfiguration.isStartStopAutomatic())) {
                // The remote host from the login info is used as the host whose instance state is
                // checked and on which the cluster may be set up.
                String localHostName = getLoginInfo().getRemoteHost();
                JStartupController jStartupController = 
                    Factory.getInstance().getJStartupCheckerFactory().createJStartupController();
                trace.debug(ToStringBuilder.getInstance().operationToString("isThereStartedInstanceOnHost", 
                    new Object[] {jStartupController, localHostName}));
                
                thereIsRunningInstance = isThereStartedInstanceOnHost(jStartupController, localHostName);
                
                trace.debug("The result of isThereStartedInstanceOnHost is: " + thereIsRunningInstance);
                
                // The cluster is only checked and set up when automatic start/stop is on and no
                // instance is started on the host; with manual start/stop the engine is assumed to
                // be running and any connection failure surfaces later as an error result.
                if (! thereIsRunningInstance) {
                    checkAndSetupResult = checkAndSetupCluster(jStartupController, methodSignature,
                        localHostName);
                    // An error from the cluster setup ends the undeployment before credentials are
                    // checked or the library is touched. Any other result type from the setup is
                    // not returned; the flow goes on and only the later results count.
                    if ((checkAndSetupResult.getResultType()).
                        equals(UndeploymentActionResultTypes.ERROR)) {
                        trace.exiting(methodSignature);
                        return checkAndSetupResult;
                    }
                }
            }

            // check the login credentials for the SAP J2EE Engine

            UndeploymentActionResultIF undeploymentActionResult = null;
            
            trace.debug(ToStringBuilder.getInstance().
                operationToString("checkLoginCredentials"));
            
            UndeploymentActionResultIF checkLoginCredentialsResult = 
                checkLoginCredentials(deployManager);
            String trcMsg = 
                "The result of checkLoginCredentials is: " + 
                    ToStringBuilder.getInstance().toString(checkLoginCredentialsResult);
            
            trace.debug(trcMsg);
            // Stops before removeLibrary when the login fails, so no removal is attempted with
            // wrong credentials. The early returns here and after the cluster setup skip the
            // finally block, so the engine log file is not appended on those paths.
            if ((checkLoginCredentialsResult.getResultType()).equals(UndeploymentActionResultTypes.ERROR)) {
                trace.exiting(methodSignature);
                return checkLoginCredentialsResult;
            }
            
            // perform the undeployment
            try {
                trace.debug(ToStringBuilder.getInstance().
                    voidOperationToString("DeployManager.removeLibrary", new Object[] {dcName}));
                // The library is removed by the development component name alone; the vendor only
                // goes into getDeployManager.
                deployManager.removeLibrary(dcName);
                // On success the result carries no message and no exception, so both extra
                // arguments are null.
                undeploymentActionResult = Factory.getInstance().
                    createUndeploymentActionResult(UndeploymentActionResultTypes.SUCCESS, null, null);
            } catch (WarningException we) {
                trace.debug("Caught " + we + ": " + we.getMessage(), we);
                String warMsg = 
                    "Caught warning exception during library undeployment from SAP J2EE Engine's deploy" + 
                    " service:";
                // A WarningException is caught before RemoteException and turned into a warning
                // result rather than an error, so the library counts as removed with notes instead
                // of failed.
                undeploymentActionResult = buildWarningResult(warMsg, we, methodSignature, "WARNEXC");
            } catch (RemoteException re) {
                trace.debug("Caught " + re + ": " + re.getMessage(), re);
                String errMsg = 
                    "Caught exception during library undeployment from SAP J2EE Engine's deploy service:" + 
                    " ";
                undeploymentActionResult = buildErrorResult(errMsg, re, methodSignature, "REMEXC");
            } finally {
                // Runs on success, warning and remote failure alike, so the engine's intermediate
                // log is always folded into the main log and the file removed. Exceptions other
                // than WarningException and RemoteException still pass through here before
                // reaching the outer catch.
                appendAndRemoveEngineLogFile(engineLogFileName);
            }
            
            trace.exiting(methodSignature);
            return undeploymentActionResult;
        } catch (Throwable e) {
            trace.exiting(methodSignature);
            throw e;   
        }
    }
}
