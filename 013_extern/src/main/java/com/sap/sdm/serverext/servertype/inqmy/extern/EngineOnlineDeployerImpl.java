/*
 * Provides the shared base for the online deployer of the J2EE engine: it builds the credentials
 * the deploy manager logs in with and turns engine-side outcomes into deployment action results.
 * The only instance state is loginInfo, which stays null until createLoginInfo runs, so that call
 * must come before getLoginInfo or checkLoginCredentials. The cluster helpers read the engine
 * control configuration afresh on each call and only contact the startup controller when automatic
 * start/stop is enabled. Credential checking goes through a reflective invoker, so a missing check
 * method counts as success while other failures become error results.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineLoginData;
import com.sap.sdm.serverext.servertype.inqmy.EngineOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Trace;

/**
 * Server type provided agent capable of performing online deployment for the SAP J2EE Engine.
 */
abstract class EngineOnlineDeployerImpl extends EngineDeployerImpl implements
		EngineOnlineDeployer {

	/**
	 * Records entry and exit of checkLoginCredentials only; the cluster messages go through the
	 * log field instead.
	 */
	private static final Trace trace = Trace.getTrace(EngineOnlineDeployerImpl.class);
	private static final String TOOL_DESCRIPTION = "SAP J2EE Engine Deployment";

	/**
	 * information needed for login
	 */
	private LoginInfo loginInfo = null;
	
	/**
	 *  Constructor used in case online deployment task will be performed.
	 */
	EngineOnlineDeployerImpl(ExternalEngineFactory factory, EngineOnlineProcessor processor) {
		super(factory, processor);
	}
	
	/**
	 * Returns the description of the tool which performs the online deployment task. 
	 * @return the description of the tool which performs the online deployment task
	 */
	public final String getDescription() {
		return TOOL_DESCRIPTION;
	}
	
	/**
	 * Creates the login information depending on user data.
	 */
    public final void createLoginInfo() {
	  // Each call replaces loginInfo with a new object built from the current engine login data,
	  // so calling again picks up changed host, port, user or password.
	  EngineLoginData eld = this.getProcessor().getTargetSystemConfigurator().getEngineLoginData();
	  loginInfo = new LoginInfo();
	  loginInfo.setRemoteHost(eld.getHostName());
	  loginInfo.setRemotePort(eld.getPortNumber());
	  loginInfo.setUserName(eld.getUserName());
	  loginInfo.setUserPassword(eld.getPassword());
	  // The transport protocol is not taken from the login data but from the SUPPORTEDTRANSPORTS
	  // constant.
	  loginInfo.setTransportProtocol(SUPPORTEDTRANSPORTS);
	}
	
	/**
	 * Returns the login information.
	 * @return the login information.
	 */
    final LoginInfo getLoginInfo() {
		// Returns null until createLoginInfo has been called.
		return loginInfo;
	}

    /**
     * Returns the processor providing processing capabilities.
     * @return The processor providing processing capabilities
     */
    private EngineOnlineProcessor getProcessor() {
      // The cast holds as long as getAbstractProcessor returns the EngineOnlineProcessor given to
      // the constructor.
      return (EngineOnlineProcessor)getAbstractProcessor();
    }
	
    /**
     * Builds a result from the given warning, listing its warnings and result messages.
     */
	protected DeploymentActionResultIF buildWarningResult(String warMsg, WarningException we,
			String methodSignature, String warrKey) {

		StringBuffer wb = new StringBuffer();
		// Builds the text as message, line end, exception text, line end, followed by optional
		// sections; for example, warnings {"a","b"} and a null result give "msg, exc, List of
		// warnings:, a, b", each on its own line.
		wb.append(warMsg).append(Constants.EOL).append(we.toString()).append(Constants.EOL);
		
		String[] warr = we.getWarnings();
		String[] rarr = we.getResult();
		
		// A null or empty array skips its section, header included, so a warning with neither list
		// yields only the first two lines.
		if(warr != null && warr.length > 0) {
			wb.append("List of warnings:").append(Constants.EOL);
			for (int i = 0; i < warr.length; i++) {
				wb.append(warr[i]).append(Constants.EOL);
			}
		}
		
		if(rarr != null && rarr.length > 0) {
			wb.append("List of result messages:").append(Constants.EOL);
			for (int i = 0; i < rarr.length; i++) {
				wb.append(rarr[i]).append(Constants.EOL);
			}
		}

		// The text is combined with an id derived from the method signature and key, and the
		// warning itself is attached to the result.
		return Factory.getInstance().createDeploymentActionResult(3,
					getTextWithId(wb.toString(), methodSignature, warrKey), we, null);
	}

	protected boolean isThereStartedInstanceOnHost(JStartupController jsChecker, String host){
	    // Starts as true, so when automatic start/stop is off or the controller throws, callers
	    // see a started instance and carry on with deployment.
	    boolean startedInstanceOnHost = true;
	    J2eeEngineControlConfiguration j2eeEngineControlConfiguration = 
	        SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
	    if(j2eeEngineControlConfiguration.isStartStopAutomatic()){//only then we try to figure out the running instances
	        long startStopTimeOutMilliSec = j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec();
	        try {
	            startedInstanceOnHost = jsChecker.isThereStartedInstanceOnHost(host, startStopTimeOutMilliSec);   
	          } catch (JStartupControllerException jsce) {
	            // The exception is dropped and the default of true is returned.
	            log.info("No information about the J2EE engine cluster is available. \nThe online deployment process is continuing.");            
	          }
	    }
	    return startedInstanceOnHost;
	}

	/**
	 * With automatic start/stop enabled, tries to start the cluster instance on the host within
	 * the configured timeout and returns the same result as a passed credential check; a start
	 * failure gives a STARTUP_CLUSTER error, and with automatic start/stop disabled it returns a
	 * NOT_RUNNING_INSTANCES error without trying to start anything.
	 */
	protected DeploymentActionResultIF checkAndSetupCluster(JStartupController jsChecker, String methodSignature, String host){
	    J2eeEngineControlConfiguration j2eeEngineControlConfiguration =
	        SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
	    if(j2eeEngineControlConfiguration.isStartStopAutomatic()){
	        try {
	            log.info("Starting cluster instance processes.");
	            jsChecker.startClusterInstance(host, j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec());
	            log.info("Cluster instance processes have been successfully started.");
	        }
	        catch (JStartupControllerException e) {
	            String errMsg = "SDM could not start the J2EE cluster on the host " + host + "! The online deployment is terminated. " +
                                "\n" + e.getMessage();
	            // No exception is attached here; the controller's message reaches the result only
	            // through the text.
	            return buildErrorResult(errMsg, null, methodSignature, "STARTUP_CLUSTER"); 
	        }
	        return Factory.getInstance().createDeploymentActionResult(
	            2, null, null, null);
	    }else{
	      String errMsg = "No J2EE cluster instance available on the host " + host + ". The online deployment is terminated.";
	      return buildErrorResult(errMsg, null, methodSignature, "NOT_RUNNING_INSTANCES"); 
	  }
	}
	
	/**
	 * Check the login information.
	 * @return a result depending on whether the SDM is able to log in with the provided credentials.
	 */
	protected DeploymentActionResultIF checkLoginCredentials(DeployManager deployManager) {
		final String methodSignature = "checkLoginCredentials";
		trace.entering(methodSignature);
		try {
			try {
				String errMsg = "SDM is not able to check the login credentials!";
				// Passes the login info built by createLoginInfo, so that call must come first.
				Object[] params = new Object[] {getLoginInfo()};
				// The check is invoked reflectively, which is why reflection exceptions and the
				// wrapped authentication exception are caught alongside DeployManagerException.
				ExternalMethodInvoker.invokeCheckCredentials(deployManager, params);
				return Factory.getInstance().createDeploymentActionResult(
						2, null, null, null);
			} catch (NoSuchMethodException e1) {
				// the credential check is not available, so it is treated as passed
				return Factory.getInstance().createDeploymentActionResult(
						2, null, null, null);
			} catch (IllegalArgumentException e2) {
				// Reflection failures use the same DMAUTHEXC key as a rejected login and differ
				// only in the message and attached exception.
				return buildErrorResult("SDM is not able to check the login credentials!",
					e2, methodSignature, "DMAUTHEXC");
			} catch (ClassNotFoundException e3) {
				return buildErrorResult("SDM is not able to check the login credentials!",
					e3, methodSignature, "DMAUTHEXC");
			} catch (IllegalAccessException e4) {
				return buildErrorResult("SDM is not able to check the login credentials!",
					e4, methodSignature, "DMAUTHEXC");
			} catch (InstantiationException e5) {
				return buildErrorResult("SDM is not able to check the login credentials!",
					e5, methodSignature, "DMAUTHEXC");
			} catch (DeployManagerException dme) {
				// A deploy manager failure is reported under DMEXC, pointing at an engine that may
				// not be running rather than at the credentials.
				String dmErrMsg = "Caught exception while checking the login credentials "+
					"for SAP J2EE Engine. Check whether the SAP J2EE Engine is up and running.";
				return buildErrorResult(dmErrMsg, dme, methodSignature, "DMEXC");
			} catch (DeployManagerAuthExceptionWrapper dmAuthWr) {
				String dmAuthErrMsg = "Cannot login to the SAP J2EE Engine using user and password as provided "+
					"in the Filesystem Secure Store. Enter valid login information in the Filesystem Secure Store "+
					"using the SAP J2EE Engine Config Tool. For more information, see SAP note 701654.";
				return buildErrorResult(dmAuthErrMsg, dmAuthWr, 
						methodSignature, "DMAUTHEXC");
			}
		} finally {
		  // Runs on every return path, so entering and exiting traces stay paired.
		  trace.exiting(methodSignature);
		}
	}
}
