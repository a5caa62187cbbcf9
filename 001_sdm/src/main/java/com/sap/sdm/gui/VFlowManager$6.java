/*
 * Runnable that updates deployPanel5's overall deployment time from globalAllProgress and
 * refreshes its editor pane, without touching the tree.
 */
package com.sap.sdm.gui;

class VFlowManager$6 implements Runnable {

	private final VFlowManager$1 parent;

	VFlowManager$6(VFlowManager$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.manager.deployPanel5.updateAllDeplTime(parent.manager.globalAllProgress);
		parent.manager.deployPanel5.updateEditorPane(
				parent.manager.deploymentBuffer.toString());
	}
}
