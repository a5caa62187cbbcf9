/*
 * Puts the main window into a busy state before a backward step. It masks all actions through
 * ActionManager, shows "Working " in the status bar and sets a blocking wait cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$18 implements Runnable {
    private final VFlowManager$17 worker;

    public void run() {
                      ActionManager.getInstance().maskAll();
                      worker.manager.mainFrame.getStatusBarAction().setText("Working ");
                      worker.manager.mainFrame.setCursor(Cursor.getPredefinedCursor(
                              Cursor.WAIT_CURSOR));
                      worker.manager.mainFrame.setBlockCursor(true);
    }

    VFlowManager$18(VFlowManager$17 worker) {
      super();
      this.worker = worker;
    }
}
