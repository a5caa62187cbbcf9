/*
 * Puts the main window into a busy state for the VFlowManager$1 worker. It masks all actions
 * through ActionManager, shows "Working " in the status bar and sets a blocking wait cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$2 implements Runnable {
    private final VFlowManager$1 worker;

    public void run() {
                      ActionManager.getInstance().maskAll();
                      worker.manager.mainFrame.getStatusBarAction().setText("Working ");
                      worker.manager.mainFrame.setCursor(Cursor.getPredefinedCursor(
                              Cursor.WAIT_CURSOR));
                      worker.manager.mainFrame.setBlockCursor(true);
    }

    VFlowManager$2(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
