/*
 * On each action event, measures the time from the manager's timerrun and allTimerrun start stamps
 * to now, formats both with secToString and shows them as current and total times.
 */
package com.sap.sdm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VFlowManager$12 implements ActionListener {
    private final VFlowManager$1 worker;


    public void actionPerformed(ActionEvent e) {
       long now = System.currentTimeMillis();
          // A start stamp later than now gives a negative span, which secToString turns into the
          // fixed zero text.
          String progressString = worker.manager.secToString(now - worker.manager.timerrun);
          String allProgressString = worker.manager.secToString(now - worker.manager.allTimerrun);
          worker.manager.deployPanel5.updateDeplTimes(progressString, allProgressString);        
    }

    VFlowManager$12(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
