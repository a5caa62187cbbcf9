/*
 * Runnable that VFlowManager$23 runs before loading archives: it masks all actions, shows "Working
 * " in the status bar, and sets and blocks the wait cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$24 implements Runnable {

	private final VFlowManager$23 parent;

	VFlowManager$24(VFlowManager$23 parent) {
		this.parent = parent;
	}

	public void run() {
		ActionManager.getInstance().maskAll();
		parent.flowManager.mainFrame.getStatusBarAction().setText("Working "); //$NON-NLS-1$
		parent.flowManager.mainFrame.setCursor(Cursor
				.getPredefinedCursor(Cursor.WAIT_CURSOR));
		parent.flowManager.mainFrame.setBlockCursor(true);
	}
}
