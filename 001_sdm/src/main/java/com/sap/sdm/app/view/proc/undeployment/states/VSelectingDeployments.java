package com.sap.sdm.app.view.proc.undeployment.states;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInSelection;
import com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;

/**
 * View of the undeployment process while the user chooses what to undeploy. The server computes
 * the actions. Each one is offered either as selectable (VUASelectable) or as non-selectable
 * (VUANotSelectable). getDependingActions and getRequiredActions walk the dependencies in opposite
 * directions from one selectable action. With transitive set to false they return only the next
 * layer; with true they return the whole closure. The user changes the isSelected flag only
 * through changeSelectionState, which takes at most all actions in selection. canTriggerExecution
 * tells whether the current selection allows the run to start, and triggerExecution starts it.
 * Every call may fail with RemoteException because the state sits behind the remote proxy.
 */
public interface VSelectingDeployments extends VState {

/* ----------------------------------------------------------------------------------- *
 *                                 getter and test - methods                           *
 *                                 =========================                           *
 * ----------------------------------------------------------------------------------- */

	/**
	 * Returns all actions in selection. 
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the action(s) in selection calculated by the server.
	 */
	abstract VUAInSelection[] getAllActions() throws RemoteException;


	/**
	 * Returns the action in selection for the given deployment.
	 *
	 * @param vDeployment : Deployment that should be contained in an action's deployment target list. Mandatory parameter; 
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the action(s) in selection.
	 */
	abstract VUAInSelection getByDeployment(VDeployment vDeployment) throws RemoteException;


	/**
	 * Returns selectable actions in selection. 
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the action(s) in selection that may be selected or deselected by the user.
	 */
	abstract VUASelectable[] getSelectables() throws RemoteException;


	/**
	 * Returns the dependending actions of an action in selection. 
	 *
	 * @param vUASelectable : Mandatory parameter
	 * @param transitive : "true" if all dependendants of these should also be included, otherwise only the actions on the next layer
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the actions in selection that depend on the specified selectable action.
	 */
	abstract VUASelectable[] getDependingActions(VUASelectable vUASelectable, boolean transitive) throws RemoteException;


	/**
	 * Returns the required actions of an action in selection. 
	 *
	 * @param vUASelectable : Mandatory parameter
	 * @param transitive : "true" if all requirements of these should also be included, otherwise only the actions on the next layer
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the actions in selection on which the specified selectable action depends.
	 */
	abstract VUASelectable[] getRequiredActions(VUASelectable vUASelectable, boolean transitive) throws RemoteException;


	/**
	 * Returns the un-selectable action in selection.
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns the action(s) in selection the user cannot select or deselect.
	 */
	abstract VUANotSelectable[] getNonSelectables() throws RemoteException;


	/**
	 * Indicate whether the use case can be finished, i.e. the execution may start. 

	 * @return true : The next use case ("Executing actions") may be done
	 * @return false : The next use case ("Executing actions") may not be initiated
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation returns if the execution may start.
	 */
	abstract boolean canTriggerExecution() throws RemoteException;


	/**
	 * Starts the execution of the selected actions.
	 */
	abstract void triggerExecution() throws RemoteException;

/* ----------------------------------------------------------------------------------- *
 *                                        setter - methods                             *
 *                                        ================                             *
 * ----------------------------------------------------------------------------------- */

	/**
	 * Changes the state of "isSelected" of one or more actions. 
	 *
	 * @param vUASelectables : Collection of actions and their new state, but maximum all actions in selection
	 *
	 * @remark If the undeployment process is in state "Selecting deployments", 
	 * then the operation changes the state of "isSelected" of one or more actions.
	 */
	abstract void changeSelectionState(VUASelectable[] vUASelectables) throws RemoteException;
}
