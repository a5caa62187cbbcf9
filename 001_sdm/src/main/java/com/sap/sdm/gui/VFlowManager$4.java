/*
 * Runnable that shows deploymentBuffer's text in deployPanel5's editor pane, updates the tree
 * renderer for globalDeplID and re-renders the installation panel.
 */
package com.sap.sdm.gui;

class VFlowManager$4 implements Runnable {

	private final VFlowManager$1 parent;

	VFlowManager$4(VFlowManager$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.manager.deployPanel5.updateEditorPane(
				parent.manager.deploymentBuffer.toString());
		VFlowManager.deployPanel.updateTreeNodeRenderer(parent.manager.globalDeplID);
        VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
