package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerFactory;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineCompOnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineCompOnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.swtype.engine.SPOEngine630IF;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.rmi.RemoteException;

/**
 * <p>
 * Performs a component wise online deployment of a library SDA
 * using the deploy service of a SAP J2EE Engine.
 * </p>
 * 
 * <p>
 * The deploy service is accessed through a <code>DeployManager</code>
 * with user and password authentication.
 * </p>
 * 
 */
class EngineCompOnlineDeployerImpl extends EngineAbstractCompOnlineDeployerImpl
		implements EngineCompOnlineDeployer {
	//
	// Private constants of this class
	//
	/**
	 * This class's singleton trace object.
	 */
	private static final Trace trace = Trace.getTrace(EngineCompOnlineDeployerImpl.class);

	//
	// Constructor
	//

	/**
	 * Constructs an <code>EngineCompOnlineDeployerImpl</code> for performing a Engine online
	 * deployment.
	 * 
	 * @param factory	ExternalEngineFactory which created the
	 * 					<code>EngineCompOnlineDeployerImpl</code>.
	 * @param processor	EngineCompOnlineProcessor which triggered the deployment.
	 */
	EngineCompOnlineDeployerImpl(ExternalEngineFactory factory, EngineCompOnlineProcessor processor) {
		super(factory, processor);
	}

	//
	// Implemented methods of EngineDeployerImpl
	//

	/**
	 * Performs the component-wise Engine online deployment or update.
	 * 
	 * @param deploymentActionType The type of this deployment/update: DEPLOY or UPDATE.
	 * @return A DeploymentActionResultIF object containing the result of this
	 *  deployment/update.
	 */
	DeploymentActionResultIF performDeployment(final DeploymentActionTypes deploymentActionType) {

		final String methodSignature = "performAction(DeploymentActionTypes)";
		trace.entering(methodSignature);
		try {
			DeployManager deployManagerInQMy = null;
			String logFileName = null;
	
			//
			// Check given parameters and object members
			//
			if (   !DeploymentActionTypes.DEPLOY.equals(deploymentActionType)
				&& !DeploymentActionTypes.UPDATE.equals(deploymentActionType)) {
				return buildErrorResult("Unsupported deployment action type.",
										null,
										methodSignature,
										"INVALID_ACTION");
			}
			final EngineCompOnlineProcessor aLocalProcessor = getProcessor();
			if (aLocalProcessor == null) {
				return buildErrorResult("Missing information on deployment context.",
										null,
										methodSignature,
										"NO_PROC");
			}
			// The cast assumes the processor's SPO is an SPOEngine630IF. Any other type throws
			// ClassCastException out of this method.
			final SPOEngine630IF aSPO = (SPOEngine630IF) aLocalProcessor.getSpo();
	
			final DeploymentInternalIF aDeployment =
								   aLocalProcessor.getNewDeployment();
			if (aDeployment == null) {
				return buildErrorResult("Missing information on deployment context.",
										null,
										methodSignature,
										"NO_DEPL");
			}
	
			//
			// Determine SDA file of the deployment
			//
			File newSdaFile = null;
			try {
				newSdaFile = new File(aDeployment.getSdaInternal()
												 .getPhysicalFileName());
			} catch(SdaInternalIF.Unknown exc) {
				return buildErrorResult("Cannot determine location of SDA file.",
										null,
										methodSignature,
										"NO_SDA");
			} catch(NullPointerException exc) {
				return buildErrorResult("Cannot determine location of SDA file.",
										null,
										methodSignature,
										"NO_SDA");
			}
	
			//
			// Create the engine log file
			//
			logFileName = createEngineLogFileName();
	
			//
			// Get DeployManager object and initialize it with
			// needed data for further use.
			//
			trace.debug(ToStringBuilder.getInstance()
									   .operationToString("DeployManagerFactory.getDeployManager"));
			deployManagerInQMy = DeployManagerFactory.getDeployManager();
			trace.debug("The result of DeployManagerFactory.getDeployManager is: "
						+ ToStringBuilder.getInstance().toString(deployManagerInQMy));
			// initDeployManager must run before checkLoginCredentials, because the credentials
			// check uses the login info set on the same DeployManager.
			DeploymentActionResultIF
				daar = initDeployManager(deployManagerInQMy,
										 aSPO,
										 methodSignature,
										 logFileName);
			// Only an error result (1) stops the deployment
			if (daar.getResult() == 1)
				return daar;
	
	
			//
			// Check if J2EE Engine Instance is running if user has
			// provided this option.
			//
			J2eeEngineControlConfiguration jeCtrlConfig = 
				  SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
			// The running-instance check and cluster setup only happen when start/stop is
			// configured as automatic. Otherwise deployment goes straight on to the credentials
			// check, whether or not the engine is up.
			if (jeCtrlConfig.isStartStopAutomatic()) {
				// getLoginInfo() was checked for null in initDeployManager above. A null there has
				// already ended the method, so it cannot be null here.
				String aSapHost = getLoginInfo().getRemoteHost();
				JStartupController aPrimChecker =
				  Factory.getInstance()
						 .getJStartupCheckerFactory()
						 .createJStartupController();
				trace.debug(ToStringBuilder.getInstance()
										   .operationToString("isThereStartedInstanceOnHost",
															  new Object[] { aPrimChecker,
		                							  			 aSapHost } ));
				boolean anIsJeRunning = isThereStartedInstanceOnHost(aPrimChecker, aSapHost);
				trace.debug("The result of isThereStartedInstanceOnHost is: "
							+ anIsJeRunning);
				// checkAndSetupCluster is only tried when no started instance is found on the
				// host. Only an error result from it stops the deployment.
				if (!anIsJeRunning) {
					daar = checkAndSetupCluster(aPrimChecker,
											    methodSignature,
											    aSapHost);
					if (daar.getResult() == 1)
						return daar;
				}
			}
	
			//
			// Check if login credentials are correct
			//
			trace.debug(ToStringBuilder.getInstance().operationToString("checkLoginCredentials"));
			daar = checkLoginCredentials(deployManagerInQMy);
			trace.debug("The result of checkLoginCredentials is: "
						+ ToStringBuilder.getInstance().toString(daar));
			if (daar.getResult() == 1)
				return daar;
	
			//
			// Perform deployment
			//
			try {
				try {
					trace.debug(ToStringBuilder.getInstance()
											   .voidOperationToString("DeployManager.deployLibrary",
																	  new Object[] { newSdaFile.getAbsolutePath() } ));
					// The deploy service gets the absolute path, so the result does not depend on
					// the working directory of the engine side.
					deployManagerInQMy.deployLibrary(newSdaFile.getAbsolutePath());
				}
				catch (WarningException wexc) {
					trace.debug("Caught " + wexc + ": " + wexc.getMessage(), wexc);
					String errMsg =
						   "Caught warning exception during library deployment from SAP J2EE Engine's deploy service:";
					return buildWarningResult(errMsg, wexc, methodSignature, "WARNEXC");
				} catch (RemoteException rexc) {
					trace.debug("Caught " + rexc + ": " + rexc.getMessage(), rexc);
					String errMsg =
						   "Caught exception during library deployment from SAP J2EE Engine's deploy service:";
					return buildErrorResult(errMsg, rexc, methodSignature, "REMEXC");
				}
			}
			finally {
				// Runs on every exit from the deploy call: success, warning, error, or an
				// unchecked exception. The engine log is copied into this application's log and
				// the file is removed, so no stray engine log file remains.
				appendAndRemoveEngineLogFile(logFileName);
			}
	
			// Code 2 marks success. The result carries no message or exception, so the engine's
			// own messages can only be found in the log copied above.
			daar = Factory.getInstance()
						  .createDeploymentActionResult(2,
													    null,
												  	    null,
												  	    null);
			return daar;
		} finally {
			trace.exiting(methodSignature);
		}
	}

	//
	// Private methods
	//
	/**
	 * Gives the abstract processor of the base class as local type.
	 * 
	 * @return The abstract processor as EngineCompOnlineProcessor.
	 */
	private EngineCompOnlineProcessor getProcessor() {
		// The cast holds as long as this instance was built with an EngineCompOnlineProcessor,
		// which the constructor requires.
		return  (EngineCompOnlineProcessor)super.getAbstractProcessor();
	}
	
	/**
	 * Initializes the given <code>DeployManager</code> with the
	 * needed information.
	 * 
	 * @return A DeploymentActionResultIF object with severity OK, if
	 * 		   initialization was successful. Otherwise, if no login
	 * 		   information is available, a DeploymentActionResultIF
	 * 		   object with severity ERROR and a description of the
	 * 		   error as message.
	 */
	private DeploymentActionResultIF initDeployManager(
		final DeployManager deployManagerInQMy,
		final SPOEngine630IF aSPO,
		final String methodSignature,
		final String logFileName) {
		
		final String methodName = "initDeployManager(...)";
		trace.entering(methodName);
		try {
			//
			// Initialize DeployManager object with information
			// needed for performing:
			// -- the name of the engine log file;
			// -- the used transport parameters;
			// -- the used substitution variables; and
			// -- the user credentials of the user which
			//    performs the deployment.
			//
			trace.debug(ToStringBuilder.getInstance()
									   .voidOperationToString("DeployManager.setLog",
															  new Object[] { logFileName } ));
			deployManagerInQMy.setLog(logFileName);
			trace.debug(ToStringBuilder.getInstance()
									   .voidOperationToString("DeployManager.setSupport",
															  new Object[] { SUPPORTEDTRANSPORTS } ));
			deployManagerInQMy.setSupport(SUPPORTEDTRANSPORTS);
			trace.debug(ToStringBuilder.getInstance()
									   .voidOperationToString("DeployManager.setSubstitutableVariables",
															  new Object[] { aSPO.getSubstitutionVariablesAsProperties() } ));
			deployManagerInQMy.setSubstitutableVariables(aSPO.getSubstitutionVariablesAsProperties());
			// The log name, transports and substitution variables are set on the DeployManager
			// before this check. They stay set even when the missing login info ends
			// initialization with an error.
			if (getLoginInfo() == null)	{
				return buildErrorResult("No login data for J2EE Engine provided.",
										null,
										methodSignature,
										"NO_LOGIN_INFO");
			}
			trace.debug(ToStringBuilder.getInstance()
									   .voidOperationToString("DeployManager.setLoginInfo",
															  new Object[] {getLoginInfo()}));
			deployManagerInQMy.setLoginInfo(getLoginInfo());
	
	
			// Code 2 means initialization succeeded. The caller only stops on code 1.
			return Factory.getInstance()
						  .createDeploymentActionResult(2, null, null, null);
		}
		finally {
			trace.exiting(methodName);
		}
	}

}
