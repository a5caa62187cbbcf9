/*
 * Holds the selection step of an undeployment process: one action per deployment, either
 * selectable or not, plus dependency queries and the switch into execution. The constructor walks
 * the graph's total order and marks a deployment not selectable when its target system lacks
 * undeployment support or a direct dependent is already not selectable. Callers toggle selections
 * with changeSelectionState and check canTriggerExecution, then call triggerExecution. That method
 * orders the selected deployments, moves the process to BeforeExecutingActionImpl and saves the
 * engine state.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.action.Executable;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.action.UAInSelection;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.proc.undeployment.action.UndeploymentAction;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SelectingDeploymentsImpl extends StateImpl implements SelectingDeployments {
	
	private static final Logger log = Logger.getLogger();

	SelectingDeploymentsImpl(UndeploymentProcessImpl myProcess) {
		super(myProcess);
		// Not-selectable status spreads only through dependents already in the map, so propagation
		// relies on this total order listing dependents before the deployments they require.
		final SdaDeployment[] allDeployments = myProcess.getDeploymentGraph().getTotallyOrderedDeployments();
		for (int i=0; i<allDeployments.length; i++) {
			final SdaDeployment currDeployment = allDeployments[i];
			final TargetSystem targetSystem = currDeployment.getTargetSystem();
			UAInSelection currAction;
			// If the target system does not support undeployment, the action is not selectable,
			// and its reason names the target system ID.
			if (!targetSystem.getServerExtensionTargetSystem().isActionTypeSupported(UndeploymentActionHandler.ACTION_TYPE)) {
				currAction = new UANotSelectableImpl(
						currDeployment,
						"Target system " + targetSystem.getTargetSystemID()
							+ " doesn't support undeployment");
			} else {
				currAction = createUARespectingDependingDeployments(myProcess, currDeployment);
			}
			deploymentUAMap.put(
					currDeployment,
					currAction);
		}
	}

	private UAInSelection createUARespectingDependingDeployments(UndeploymentProcessImpl myProcess, final SdaDeployment currDeployment) {
		final SdaDeployment[] dependingArr = myProcess.getDeploymentGraph().getDependingDeployments(currDeployment);
		boolean existsDependingNotSelectable = false;
		final StringBuffer sb = new StringBuffer("Undeployment not supported for depending SDA(s)");
		for (int j=0; j<dependingArr.length; j++) {
			// A dependent not yet in the map gives null, which fails the instanceof check and is
			// not counted. For example, if B depends on A and B's target lacks support, B is not
			// selectable, so A also becomes not selectable with a reason listing B's component.
			final UndeploymentAction dependingAction = (UndeploymentAction)deploymentUAMap.get(dependingArr[j]);
			if (dependingAction instanceof UANotSelectable) {
				existsDependingNotSelectable = true;
				sb.append(Constants.EOL);
				sb.append(dependingAction.getDeployment().getSdu().getComponent());
			}
		}
		UAInSelection result;
		if (existsDependingNotSelectable) {
			result = new UANotSelectableImpl(
					currDeployment,
					sb.toString());
		} else {
			result = new UASelectableImpl(
					currDeployment,
					myProcess.getDeploymentGraph(),
					this);
		}

		return result;
	}

	/**
	 * The order follows the HashMap, not the graph's total order.
	 */
	public UAInSelection[] getAllActions() {
		return (UAInSelection[])deploymentUAMap.values().toArray(new UAInSelection[0]);
	}

	public UAInSelection getByDeployment(SdaDeployment deployment) {
		return (UAInSelection)deploymentUAMap.get(deployment);
	}

	/**
	 * Filters getAllActions by type; getNonSelectables does the same for UANotSelectable.
	 */
	public UASelectable[] getSelectables() {
		final List selectables = new ArrayList();
		final UAInSelection[] allInSelection = getAllActions();
		for (int i=0; i<allInSelection.length; i++) {
			if (allInSelection[i] instanceof UASelectable) {
				selectables.add(allInSelection[i]);
			}
		}
		return (UASelectable[])selectables.toArray(new UASelectable[selectables.size()]);
	}

	/**
	 * Works only with UASelectableImpl actions. The log reads isSelected after the toggle, so it
	 * reports the new state.
	 */
	public void changeSelectionState(UASelectable action) {
		((UASelectableImpl)action).changeSelectionState();
		log.info((action.isSelected() ? "Select " : "Deselect ")
				+ action.getDeployment().getSdu().getComponent()
				+ " for undeployment");
	}

	/**
	 * When directlyDependingOnly is false, the set gathers all transitive dependents, and
	 * dependents reached over several paths appear once.
	 */
	public UASelectable[] getDependingActions(UASelectable action, boolean directlyDependingOnly) {
		final Set dependingSet = new HashSet();
		getDependingDeployments(dependingSet, action.getDeployment(), directlyDependingOnly);
		final SdaDeployment[] dependingArr = (SdaDeployment[])dependingSet.toArray(new SdaDeployment[dependingSet.size()]);
		final UASelectable[] result = new UASelectable[dependingArr.length];
		for (int i=0; i<result.length; i++) {
			result[i] = (UASelectable)deploymentUAMap.get(dependingArr[i]);
		}

		return result;
	}

	/**
	 * Walks the required deployments the same way, but leaves actions that are not selectable out
	 * of the result.
	 */
	public UASelectable[] getRequiredActions(UASelectable action, boolean directlyRequiredOnly) {
		final Set requiredDeploymentsSet = new HashSet();
		getRequiredDeployments(requiredDeploymentsSet, action.getDeployment(), directlyRequiredOnly);
		final SdaDeployment[] requiredArr =
			(SdaDeployment[]) requiredDeploymentsSet.toArray(new SdaDeployment[requiredDeploymentsSet.size()]);

		final Set resultSet = new HashSet();
		for (int i=0; i<requiredArr.length; i++) {
			final UAInSelection requiredAction = (UAInSelection)deploymentUAMap.get(requiredArr[i]);
			if (requiredAction instanceof UASelectable) {
				resultSet.add(requiredAction);
			}
		}
		return (UASelectable[])resultSet.toArray(new UASelectable[resultSet.size()]);
	}

	public UANotSelectable[] getNonSelectables() {
		final List nonSelectables = new ArrayList();
		final UAInSelection[] allInSelection = getAllActions();
		for (int i=0; i<allInSelection.length; i++) {
			if (allInSelection[i] instanceof UANotSelectable) {
				nonSelectables.add(allInSelection[i]);
			}
		}
		return (UANotSelectable[])nonSelectables.toArray(new UANotSelectable[nonSelectables.size()]);
	}

	/**
	 * True only when at least one action is selected and the executable state of every selected
	 * action is Executable. For example, two selected actions with one not Executable give false,
	 * and no selection also gives false.
	 */
	public boolean canTriggerExecution() {
		final UASelectable[] allSelectables = getSelectables();
		boolean oneSelected = false;
		for (int i=0; i<allSelectables.length; i++) {
			if (allSelectables[i].isSelected()) {
				oneSelected = true;
				if (!(allSelectables[i].getExecutableState() instanceof Executable)) {
					return false;
				}
			}
		}
		if (oneSelected) {
			return true;
		} else {
			return false;
		}
	}

	public void triggerExecution() {
		// Stops the start when nothing is selected or when a selected action cannot execute.
		if (!canTriggerExecution()) {
			String errText = "SelectingDeployments.triggerExecution(): Not startable";
			log.fatal(errText);
			throw new IllegalStateException(errText);
		}

		log.info("Start undeploying selected development components");
		final UASelectable[] allSelectables = getSelectables();
		final List selectedDepls = new ArrayList();
		for (int i=0; i<allSelectables.length; i++) {
			if (allSelectables[i].isSelected()) {
				selectedDepls.add(allSelectables[i].getDeployment());
			}
		}

		final UAInExecution[] allInExecUnordered = new UAInExecution[selectedDepls.size()];
		for (int i=0; i<allInExecUnordered.length; i++) {
			allInExecUnordered[i] = new UABeforeExecImpl((SdaDeployment)selectedDepls.get(i));
		}

		// Local map from deployment to its execution action, separate from the field and used only
		// for reordering.
		final Map deploymentUAMap = new HashMap();
		for (int i=0; i<allInExecUnordered.length; i++) {
			deploymentUAMap.put(
					allInExecUnordered[i].getDeployment(),
					allInExecUnordered[i]);
		}

		// Walking the whole total order and skipping unselected deployments puts the selected
		// actions into graph order. For example, selected C and A with the order A, B, C give A,
		// then C.
		final SdaDeployment[] orderedDeployments = getProcess().getDeploymentGraph().getTotallyOrderedDeployments();
		final List orderedList = new ArrayList();
		for (int i=0; i<orderedDeployments.length; i++) {
			final UAInExecution current = (UAInExecution)deploymentUAMap.get(orderedDeployments[i]);
			if (current != null) {
				orderedList.add(current);
			}
		}
		UAInExecution[] allInExecOrdered = (UAInExecution[])orderedList.toArray(new UAInExecution[orderedList.size()]);

		// Execution starts at index 0 of the ordered actions.
		getProcess().setCurrentState(new BeforeExecutingActionImpl(getProcess(), allInExecOrdered, 0));

		// The engine state saved here is restored when the Finished state accepts its processor.
		Factory.getInstance().getEngineStateKeeper().saveEngineState();
	}

	public void accept(UndeploymentProcessor processor) {
		processor.visit(this);
	}
	
	/**
	 * Recursive collection into the given set; the overload below fetches the direct dependents
	 * from the process graph.
	 */
	private void getDependingDeployments(
			Set dependingSet,
			SdaDeployment depl,
			boolean directlyDependingOnly)
	{
		final SdaDeployment[] dependingArr = getDependingDeployments(depl);
		dependingSet.addAll(Arrays.asList(dependingArr));
		if (!directlyDependingOnly) {
			for (int i=0; i<dependingArr.length; ++i) {
				getDependingDeployments(dependingSet, dependingArr[i], directlyDependingOnly);
			}
		}
	}

	private SdaDeployment[] getDependingDeployments(SdaDeployment depl) {
		return getProcess().getDeploymentGraph().getDependingDeployments(depl);
	}

	/**
	 * Mirror of getDependingDeployments for the required direction.
	 */
	private void getRequiredDeployments(
			Set requiredSet,
			SdaDeployment depl,
			boolean directlyRequiredOnly)
	{
		final SdaDeployment[] requiredArr = getRequiredDeployments(depl);
		requiredSet.addAll(Arrays.asList(requiredArr));
		if (!directlyRequiredOnly) {
			for (int i=0; i<requiredArr.length; ++i) {
				getRequiredDeployments(requiredSet, requiredArr[i], directlyRequiredOnly);
			}
		}
	}

	private SdaDeployment[] getRequiredDeployments(SdaDeployment depl) {
		return getProcess().getDeploymentGraph().getRequiredDeployments(depl);
	}

	/**
	 * One action per deployment, filled in the constructor and read by every query.
	 */
	private final Map deploymentUAMap = new HashMap();
}
