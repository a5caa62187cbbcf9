/*
 * Runnable that shows deploymentBuffer's text in deployPanel5's editor pane, passes null to the
 * tree renderer and re-renders the installation panel.
 */
package com.sap.sdm.gui;

class VFlowManager$5 implements Runnable {

	private final VFlowManager$1 parent;

	VFlowManager$5(VFlowManager$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.manager.deployPanel5.updateEditorPane(
				parent.manager.deploymentBuffer.toString());
		VFlowManager.deployPanel.updateTreeNodeRenderer(null);
        VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
