/*
 * Runnable that re-renders the installation panel with false; VFlowManager$23 runs it after each
 * processed archive.
 */
package com.sap.sdm.gui;

class VFlowManager$25 implements Runnable {

	private final VFlowManager$23 parent;

	VFlowManager$25(VFlowManager$23 parent) {
		this.parent = parent;
	}

	public void run() {
		VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
