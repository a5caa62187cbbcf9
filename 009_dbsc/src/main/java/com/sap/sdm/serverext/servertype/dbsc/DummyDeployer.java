package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;

/**
 * <p>
 * This deployer is used if a major error happens that needs to be returned by
 * a Deployer, but the action type to construct is not known which could
 * otherwise be used to construct a logger or other services from.
 * </p>
 */
final class DummyDeployer extends AbstractDeployer {
	/**
	 * @param deploymentActionType
	 *            the type
	 * @param paramList
	 *            the parameter list
	 * @param target
	 *            the target
	 * @param processor
	 *            the processor
	 */
	DummyDeployer(DeploymentActionTypes deploymentActionType,
			ParameterListDeploymentActionIF paramList,
			DatabaseTargetSystem target, DBSCDeploymentActionProcessor processor) {
		super();
		// The trailing null is passed because this deployer is built without a known action type
		// to derive further services from.
		setInitialValues(deploymentActionType, paramList, target, processor,
				null);
	}

	/**
	 * @see com.sap.sdm.serverext.servertype.dbsc.AbstractDeployer#executeActionInternal()
	 */
	@Override
	protected DeploymentActionResultIF executeActionInternal() {
		// Every call fails, so this deployer must never be handed to code that expects the action
		// to run.
		throw new RuntimeException(
				"Internal error: Cannot execute deployment action."); //$NON-NLS-1$
	}
}
