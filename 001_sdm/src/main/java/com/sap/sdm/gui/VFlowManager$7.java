/*
 * On each action event, computes the time elapsed since two start stamps on the outer manager and
 * shows both, formatted, in the deployment panel.
 */
package com.sap.sdm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  Anonymous implementation of the ActionListener interface for updating the deployment times.
 */
class VFlowManager$7 implements ActionListener {

	private final VFlowManager$1 outer;

	VFlowManager$7( VFlowManager$1 outer ) {
		super();
		this.outer = outer;
	}

	//-------------------------------------------------
	public void actionPerformed(ActionEvent e) {
		// One clock reading feeds both durations, so the current and overall times agree.
		long now = System.currentTimeMillis();
		String progressString = outer.manager.secToString(now - outer.manager.timerrun);
		String allProgressString = outer.manager.secToString(now - outer.manager.allTimerrun);

		outer.manager.deployPanel5.updateDeplTimes(progressString, allProgressString );
	}
}
