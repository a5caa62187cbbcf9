/*
 * Runnable that puts the main frame into a busy state: it masks all actions, shows "Working " in
 * the status bar, sets the wait cursor and blocks the cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$21 implements Runnable {

	private final VFlowManager$20 parent;

	VFlowManager$21(VFlowManager$20 parent) {
		this.parent = parent;
	}

	public void run() {
		ActionManager.getInstance().maskAll();
		parent.manager.mainFrame.getStatusBarAction().setText("Working "); //$NON-NLS-1$
		parent.manager.mainFrame.setCursor(Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parent.manager.mainFrame.setBlockCursor(true);
	}
}
