/*
 * Returns the main window to idle after a forward step. It unmasks all actions, blanks the status
 * bar, clears the blocking cursor, restores the default cursor and re-renders the installation
 * panel. It undoes the mask, text and cursor that VFlowManager$2 sets.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class VFlowManager$16 implements Runnable {
    private final VFlowManager$1 worker;

    public void run() {
            // Unmasking comes first, so the actions are usable again before the cursor and panel
            // change.
            ActionManager.getInstance().deMaskAll();
            // GUI Operation
            worker.manager.mainFrame.getStatusBarAction().setText(" ");
            worker.manager.mainFrame.setBlockCursor(false);
            worker.manager.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            if (worker.manager.nextFlowLeadToNewInstallation) {
                VFlowManager.deployPanel.renderInstallationPanel(false);
            } else {
                VFlowManager.deployPanel.renderInstallationPanel(false);
            }
    }

    VFlowManager$16(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
