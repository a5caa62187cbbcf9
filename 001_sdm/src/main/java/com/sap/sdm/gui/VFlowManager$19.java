/*
 * Returns the main window to idle after the backward step run by VFlowManager$17. It unmasks all
 * actions, blanks the status text, clears the blocking cursor, restores the default cursor and
 * re-renders the installation panel.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$19 implements Runnable {
    private final VFlowManager$17 worker;

    public void run() {
                      ActionManager.getInstance().deMaskAll();
            // GUI Operation
            worker.manager.mainFrame.getStatusBarAction().setText(" ");
            worker.manager.mainFrame.setBlockCursor(false);
            worker.manager.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor
                                                                   .DEFAULT_CURSOR));
            // Passes false, the same value the forward-step restore task uses.
            VFlowManager.deployPanel.renderInstallationPanel(false);
 
    }

    VFlowManager$19(VFlowManager$17 worker) {
      super();
      this.worker = worker;
    }
}
