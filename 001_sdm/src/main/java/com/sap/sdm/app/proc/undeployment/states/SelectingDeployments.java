/*
 * State in which deployments are chosen for undeployment. Actions can be fetched all together, by
 * deployment, or split into selectable and non-selectable. Dependency lookups take an onlySelected
 * filter, selection changes one action at a time, and canTriggerExecution sits beside
 * triggerExecution.
 */
package com.sap.sdm.app.proc.undeployment.states;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.action.UAInSelection;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.repo.SdaDeployment;

/**
 * This interface specifies the Undeployment Process interface state 
 * "Selecting Deployments for Undeployment"
 * 
 */
public interface SelectingDeployments extends State {

	UAInSelection[] getAllActions();

	UAInSelection getByDeployment(SdaDeployment deployment);

	UASelectable[] getSelectables();

	UASelectable[] getDependingActions(UASelectable action, boolean onlySelected);

	UASelectable[] getRequiredActions(UASelectable action, boolean onlySelected);

	void changeSelectionState(UASelectable action);

	UANotSelectable[] getNonSelectables();

	boolean canTriggerExecution();

	void triggerExecution();
}
