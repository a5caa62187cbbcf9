package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.action.ResultType;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.AfterExecutingAction;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

/**
 * In this state the undeployment wizard displays the result type and additional
 * information of the most recent undeployment action in the execution sequence.
 *
 */
final class AfterExecutingActionImpl extends StateImpl implements AfterExecutingAction {
	private static final Logger log = Logger.getLogger();

	private final UAInExecution[] orderedActions;
	private final int currentIndex;

	/**
	 * The array is copied defensively, so later changes by the caller do not affect this state.
	 * currentIndex must be a valid index whose element is a UAAfterExec.
	 */
	AfterExecutingActionImpl(UndeploymentProcessImpl process, UAInExecution[] orderedActions, int currentIndex) {
		super(process);
		this.orderedActions = new UAInExecution[orderedActions.length];
		System.arraycopy(orderedActions, 0, this.orderedActions, 0, orderedActions.length);
		this.currentIndex = currentIndex;
	}

	public UAInExecution[] getExecSequence() {
		UAInExecution[] result = new UAInExecution[orderedActions.length];
		System.arraycopy(this.orderedActions, 0, result, 0, result.length);
		return result;
	}

	public UAAfterExec getExecutedAction() {
		// The cast holds because BeforeExecutingActionImpl replaces the element at currentIndex
		// with a UAAfterExecImpl before creating this state.
		return (UAAfterExec) this.orderedActions[this.currentIndex];
	}

	public void next() {
        // Execute garbage collection of the repository after each undeployed component.
	    RepositoryManager.getInstance().getRepository().executeGarbageCollection();
	    
		/**
		 * Depending on the result type this state moves either to the next
		 * <code>BeforeExecutingActionImpl</code> or to the
		 * <code>FinishedImpl</code> state.
		 */
		State followUpState;
		// An ERROR result ends the run early. The actions after it stay unexecuted and are passed
		// on to FinishedImpl as they are.
		if(this.currentIndex + 1 < this.orderedActions.length && !this.getExecutedAction().getResultType().equals(ResultType.ERROR)) {
			// Move to the next undeployment action in the execution sequence.
			followUpState = new BeforeExecutingActionImpl(this.getProcess(), this.getExecSequence(), this.currentIndex + 1);
		} else {
			// We are either done with executing all actions or the most recent
			// action was finished with an error.
			log.info("Finished undeploying selected development components");
			followUpState = new FinishedImpl(this.getProcess(), this.getExecSequence());
		}
        // Garbage collection runs above on every call, including the last one and the one after an
        // error.
        this.getProcess().setCurrentState(followUpState);
	}

	public void accept(UndeploymentProcessor processor) {
		processor.visit(this);
	}
}
