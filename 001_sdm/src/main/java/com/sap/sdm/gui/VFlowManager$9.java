package com.sap.sdm.gui;

/**
 * Anonymous implementation of the Runnable interface that refreshes the
 * deployment panels without marking a deployment in the tree.
 */
class VFlowManager$9 implements Runnable {

	private final VFlowManager$1 outer;

	VFlowManager$9( VFlowManager$1 outer ) {
		super();
		this.outer = outer;
	}

	//-------------------------------------------------
	public void run() {
		outer.manager.deployPanel5.updateEditorPane(outer.manager.deploymentBuffer.toString());
		// A null ID leaves no deployment marked in the tree.
		VFlowManager.deployPanel.updateTreeNodeRenderer(null);
		VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
