/*
 * Action listener that takes the current time and formats its difference from manager.timerrun and
 * from manager.allTimerrun with secToString, then hands both strings to
 * deployPanel5.updateDeplTimes.
 */
package com.sap.sdm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VFlowManager$3 implements ActionListener {

	private final VFlowManager$1 parent;

	VFlowManager$3(VFlowManager$1 parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		long lTemp = System.currentTimeMillis();
		String depltime = parent.manager.secToString(lTemp - parent.manager.timerrun);
		String all = parent.manager.secToString(lTemp - parent.manager.allTimerrun);
		parent.manager.deployPanel5.updateDeplTimes(depltime, all);
	}
}
