/*
 * Works out whether one selectable undeployment action can run, judged by the deployments the
 * graph links to it. Each linked deployment is resolved into its action through the shared
 * selection state. Those actions are checked recursively, so one blocked link anywhere down the
 * chain blocks this action too. The selection flag starts false and is only flipped by
 * changeSelectionState.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.app.proc.undeployment.action.Executable;
import com.sap.sdm.app.proc.undeployment.action.ExecutableState;
import com.sap.sdm.app.proc.undeployment.action.NotExecutable;
import com.sap.sdm.app.proc.undeployment.action.UAInSelection;
import com.sap.sdm.app.proc.undeployment.action.UAInSelectionVisitor;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;
import com.sap.sdm.repo.SdaDeployment;

import java.util.ArrayList;
import java.util.List;

/**
 * Internal representation of an undeployment action that can be selected for
 * undeployment
 */
final class UASelectableImpl extends UndeploymentActionImpl implements
		UASelectable {

	/**
	 * Shared selection state, used to turn graph deployments into their actions.
	 */
	private final SelectingDeployments state;

	private final DeploymentGraph deplGraph;

	private boolean isSelected = false;

	// Methods

	UASelectableImpl(SdaDeployment deployment, DeploymentGraph deplGraph,
			SelectingDeployments state) {
		super(deployment);

		this.state = state;
		this.deplGraph = deplGraph;
	}

	public void accept(UAInSelectionVisitor visitor) {
		visitor.visit(this);
	}

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The loop collects every reason instead of stopping at the first one. For example, one
	 * unselected link and one non-selectable link give a NotExecutable with two messages. No links
	 * gives an Executable.
	 */
	public ExecutableState getExecutableState() {
		SdaDeployment[] dependingDepls = deplGraph
				.getDependingDeployments(getDeployment());

		boolean isExecutable = true;

		// fetch the predecessor's state
		List infoList = new ArrayList();
		for (int i = 0; i < dependingDepls.length; i++) {
			UAInSelection predecessor = state.getByDeployment(dependingDepls[i]);

			// Checks run in a fixed order: not selectable, then not executable, then not selected.
			// Each link adds at most one message.
			if (predecessor instanceof UANotSelectable) {
				isExecutable = false;
				infoList.add("Deployment "
						+ predecessor.getDeployment().getDeploymentId()
						+ " is not selectable");
			} else {
				// Anything that is not UANotSelectable is treated as UASelectable.
				UASelectable selectablePredecessor = (UASelectable) predecessor;
				// This recursive call carries a blocked state from further down the chain up to
				// this action.
				if (selectablePredecessor.getExecutableState() instanceof NotExecutable) {
					isExecutable = false;
					infoList.add("Deployment "
							+ predecessor.getDeployment().getDeploymentId()
							+ " is not executable");

				} else {
					if (!selectablePredecessor.isSelected()) {
						isExecutable = false;
						infoList.add("Deployment "
								+ predecessor.getDeployment().getDeploymentId()
								+ " is not selected");
					}
				}
			}
		}

		if (isExecutable) {
			return new ExecutableImpl();
		} else {
			return new NotExecutableImpl((String[]) infoList
					.toArray(new String[infoList.size()]));
		}
	}

	/**
	 * Flips the flag, so two calls in a row leave the selection unchanged.
	 */
	void changeSelectionState() {
		isSelected = !isSelected;
	}

	// Inner classes, privates

	private class ExecutableImpl implements Executable {
		ExecutableImpl() {
		}
	}

	private class NotExecutableImpl implements NotExecutable {
		private final String[] addInfo;

		private NotExecutableImpl(String[] addInfo) {
			this.addInfo = addInfo;
		}

		public String[] getAdditionalInfo() {
			return addInfo;
		}
	}
}
