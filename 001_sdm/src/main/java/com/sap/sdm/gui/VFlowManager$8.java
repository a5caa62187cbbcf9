package com.sap.sdm.gui;

/**
 * Anonymous implementation of the Runnable interface that refreshes the
 * deployment panels and marks the current deployment in the tree.
 */
class VFlowManager$8 implements Runnable {

	private final VFlowManager$1 outer;

	VFlowManager$8( VFlowManager$1 outer ) {
		super();
		this.outer = outer;
	}

	//-------------------------------------------------
	public void run() { 
		// The editor pane shows a snapshot of the deployment buffer taken when this runs, so later
		// appends appear only on the next refresh.
		outer.manager.deployPanel5.updateEditorPane(outer.manager.deploymentBuffer.toString());
		// Passing the current deployment ID marks that deployment in the tree.
		VFlowManager.deployPanel.updateTreeNodeRenderer(outer.manager.globalDeplID);
		VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
