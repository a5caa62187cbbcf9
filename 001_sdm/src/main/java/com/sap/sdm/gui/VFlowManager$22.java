/*
 * Runnable that undoes the busy state on the main frame. It unmasks all actions, blanks the status
 * bar, unblocks the cursor and restores the default one, then re-renders the installation panel
 * with false.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$22 implements Runnable {

	private final VFlowManager$20 parent;

	VFlowManager$22(VFlowManager$20 parent) {
		this.parent = parent;
	}

	public void run() {
		ActionManager.getInstance().deMaskAll();
		parent.manager.mainFrame.getStatusBarAction().setText(" "); //$NON-NLS-1$
		parent.manager.mainFrame.setBlockCursor(false);
		parent.manager.mainFrame.setCursor(Cursor
				.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		VFlowManager.deployPanel.renderInstallationPanel(false);
	}
}
