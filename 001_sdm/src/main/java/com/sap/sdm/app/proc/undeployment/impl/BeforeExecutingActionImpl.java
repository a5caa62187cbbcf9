/*
 * Runs the undeployment action at the current position of an ordered execution sequence and then
 * moves the owning process to an AfterExecutingActionImpl state that shows the result. execute
 * asks the target system's server extension for its undeployment handler and runs the processor
 * that handler creates. It turns an UndeploymentActionException into an ERROR result and maps the
 * result type onto ResultType. It then stores a UAAfterExecImpl in the current slot of a copied
 * sequence and, on success or warning, removes the deployment from the repository and saves the
 * repository. The state keeps its own copy of the sequence, so it never writes into the array the
 * caller passed.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionProcessor;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.action.ResultType;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UABeforeExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.BeforeExecutingAction;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.serverext.sdmprovided.SdmProvidedFactory;
import com.sap.sdm.util.log.Logger;

/**
 * In this state the current undeployment action of the execution sequence
 * is executed, after which the process moves to the state that shows its result.
 *
 */
final class BeforeExecutingActionImpl extends StateImpl implements BeforeExecutingAction {
	private static final Logger log = Logger.getLogger();

	/**
	 * The entry at currentIndex must be a UABeforeExec, because getCurrentAction casts it.
	 */
	private final UAInExecution[] orderedActions;
	private final int currentIndex;

	/**
	 * The array is copied so that later changes made by the caller do not reach this state.
	 * currentIndex is not range-checked here, so a bad value only fails when getCurrentAction
	 * reads the array.
	 */
	BeforeExecutingActionImpl(UndeploymentProcessImpl process, UAInExecution[] orderedActions, int currentIndex) {
		super(process);
		this.orderedActions = new UAInExecution[orderedActions.length];
		System.arraycopy(orderedActions, 0, this.orderedActions, 0, orderedActions.length);
		this.currentIndex = currentIndex;
	}

	/**
	 * Returns a new copy on every call. execute relies on this: writing the executed action into
	 * the copy leaves this state's own sequence unchanged.
	 */
	public UAInExecution[] getExecSequence() {
		UAInExecution[] result = new UAInExecution[orderedActions.length];
		System.arraycopy(orderedActions, 0, result, 0, result.length);
		return result;
	}

	public UABeforeExec getCurrentAction() {
		return (UABeforeExec) this.orderedActions[this.currentIndex];
	}

	public void execute() {
		log.info(new StringBuffer().append("Starting to undeploy ").append(this.getCurrentAction().getDeployment().getSdu().getComponent()).toString());
		DeploymentIF deployment = SdmProvidedFactory.getInstance().createDeployment(this.getCurrentAction().getDeployment());
		SdaInternalIF sda = SdmProvidedFactory.getInstance().createSdaInternal(this.getCurrentAction().getDeployment().getSda());
		// The handler is looked up under the undeployment action type, and the cast assumes that
		// the target system's extension registers an UndeploymentActionHandler for it.
		UndeploymentActionHandler handler = (UndeploymentActionHandler) this.getCurrentAction().getDeployment().getTargetSystem().getServerExtensionTargetSystem().getActionTypeHandler(UndeploymentActionHandler.ACTION_TYPE);
		UndeploymentActionResultIF result;
		try {
			UndeploymentActionProcessor processor = handler.createUndeploymentActionProcessor(deployment, sda);
			result = processor.executeAction();
		} catch (UndeploymentActionException e) {
			// Only UndeploymentActionException is caught here. It becomes an ERROR result that
			// carries the exception message, so the process still moves on to the result state
			// instead of stopping.
			result = SdmProvidedFactory.getInstance().createUndeploymentActionResult(UndeploymentActionResultTypes.ERROR, e.getMessage(), e);
		}
		ResultType mappedResultType = this.mapResultType(result.getResultType());
		UAAfterExec executedAction = new UAAfterExecImpl(this.getCurrentAction().getDeployment(), mappedResultType, result.getResultDescription());
		UAInExecution[] allInExecOrdered = this.getExecSequence();
		// Only the current slot changes. For example, with currentIndex 1, element 1 of the copy
		// becomes the executed action and elements 0 and 2 keep their previous entries.
		allInExecOrdered[this.currentIndex] = executedAction;
		// The repository is updated before logging and before the state change. If it throws, the
		// process stays in this state.
		this.updateRepository(executedAction);
		String resultString = new StringBuffer().append("Result: ").append(mappedResultType).toString();
		if(mappedResultType.equals(ResultType.ERROR)) {
			log.error(resultString);
		} else if(mappedResultType.equals(ResultType.SUCCESS)) {
			log.info(resultString);
		} else if(mappedResultType.equals(ResultType.WARNING)) {
			log.warning(resultString);
		} else {
			String errText = new StringBuffer().append("Unknown result type ").append(mappedResultType).toString();
			log.fatal(errText);
			throw new IllegalStateException(errText);
		}
		// The new state receives the updated copy, so it finds the executed action at the same
		// index.
		this.getProcess().setCurrentState(new AfterExecutingActionImpl(this.getProcess(), allInExecOrdered, this.currentIndex));
	}

	/**
	 * Maps the extension's result types to the wizard's ResultType by equality. Any other value is
	 * logged as fatal and raises IllegalStateException, so execute never goes on with an unmapped
	 * result.
	 */
	private ResultType mapResultType(UndeploymentActionResultTypes resultType) {
		ResultType mappedResultType;
		if(UndeploymentActionResultTypes.ERROR.equals(resultType)) {
			mappedResultType = ResultType.ERROR;
		} else if(UndeploymentActionResultTypes.SUCCESS.equals(resultType)) {
			mappedResultType = ResultType.SUCCESS;
		} else if(UndeploymentActionResultTypes.WARNING.equals(resultType)) {
			mappedResultType = ResultType.WARNING;
		} else {
			String errText = new StringBuffer().append("Cannot map unknown result type ").append(resultType).toString();
			log.fatal(errText);
			throw new IllegalStateException(errText);
		}
		return mappedResultType;
	}
	
	/**
	 * Only SUCCESS or WARNING results change the repository, and an ERROR result leaves it
	 * untouched. The grouping deployments that contain the undeployed one are removed first,
	 * together with their group relationships, then the deployment itself, and finally the
	 * repository is saved.
	 */
	private void updateRepository(UAAfterExec executedAction) {
		if(executedAction.getResultType().equals(ResultType.SUCCESS) || executedAction.getResultType().equals(ResultType.WARNING)) {
			// Remove the undeployed deployment and all its corresponding dependencies from the repository.
			Deployment undeployedDepl = executedAction.getDeployment();
			DeplContainer deplContainer = RepositoryManager.getInstance().getRepository().getDeploymentContainer();
			// Remove the grouping deployments which had the undeployed deployment as child and its corresponding relationships.
			Deployment[] groupingDepls = deplContainer.getGroupingDeployments(undeployedDepl);
			for(int i = 0; i < groupingDepls.length; ++i) {
				DeploymentGroupsDeployment[] deplGroupsDepls = deplContainer.getDeplGroupsDeplOfGrouping(groupingDepls[i]);
				for(int j = 0; j < deplGroupsDepls.length; ++j) {
					deplContainer.removeDeplGroupsDepl(deplGroupsDepls[j]);
				}
				deplContainer.removeDeployment(groupingDepls[i]);
			}
			// Remove the undeployed deployment from the repository.
			deplContainer.removeDeployment(undeployedDepl);
			// A SeverePersistencyException is rethrown as IllegalStateException. Any other
			// PersistencyException is only logged, so the in-memory removals remain even though
			// they were not saved.
			try {
				RepositoryPersistor.getInstance().persistRepository();
			} catch(SeverePersistencyException e) {
				String errText = new StringBuffer().append("SDM internal error: Cannot save repository: ").append(e.getMessage()).toString();
				log.fatal(errText);
				throw new IllegalStateException(errText);
			} catch(PersistencyException e) {
				String errText = new StringBuffer().append("SDM internal error: Cannot save repository: ").append(e.getMessage()).toString();
				log.error(errText);
			}
		}
	}

    /**
     * Visitor dispatch: the static type of this selects the processor's BeforeExecutingAction
     * overload.
     */
    public void accept(UndeploymentProcessor processor) {
		processor.visit(this);
	}
}
