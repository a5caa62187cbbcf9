/*
 * Runnable that VFlowManager$33 runs first: it masks all actions, shows "Working " in the status
 * bar, and sets and blocks the wait cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$34 implements Runnable {

	private final VFlowManager$33 parent;

	VFlowManager$34(VFlowManager$33 parent) {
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
