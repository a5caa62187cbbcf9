package com.sap.sdm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer callback that refreshes both elapsed-time labels from their start timestamps.
 */
class VFlowManager$3 implements ActionListener {

	private final VFlowManager$1 parent;

	VFlowManager$3(VFlowManager$1 parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		// One timestamp is taken for both differences so the two labels stay consistent.
		long lTemp = System.currentTimeMillis();
		String depltime = parent.flowManager.secToString(lTemp - parent.flowManager.timerrun);
		String all = parent.flowManager.secToString(lTemp - parent.flowManager.allTimerrun);
		parent.flowManager.deployPanel5.updateDeplTimes(depltime, all);
	}
}
