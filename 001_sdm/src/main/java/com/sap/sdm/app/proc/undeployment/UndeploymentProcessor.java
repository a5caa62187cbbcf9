package com.sap.sdm.app.proc.undeployment;

import com.sap.sdm.app.proc.undeployment.states.AfterExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.BeforeExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.Finished;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;

/**
 * The wizard model object exposes the current state object. The current state
 * can be visited by an implementation of this interface by passing the
 * implementation to the accept method of the current state. The visitor pattern
 * is used to avoid <code>instanceof</code> function calls in the
 * implementation of the UI that handles the different phases of the undeployment
 * wizard.
 *
 */
public interface UndeploymentProcessor {

    /**
     * Method called when the currently visited state is <code>SelectingDeployments</code>.
     * @param state The currently visited state. 
     */
	void visit(SelectingDeployments state);
	/**
	 * Method called when the currently visited state is <code>BeforeExecutingAction</code>.
	 * @param state The currently visited state. 
	 */
	void visit(BeforeExecutingAction state);
	/**
	 * Method called when the currently visited state is <code>AfterExecutingAction</code>.
	 * @param state The currently visited state. 
	 */
	void visit(AfterExecutingAction state);
	/**
	 * Method called when the currently visited state is <code>Finished</code>.
	 * @param state The currently visited state. 
	 */
	void visit(Finished state);
}
