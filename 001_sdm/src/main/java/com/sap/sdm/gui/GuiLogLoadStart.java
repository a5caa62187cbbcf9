/*
 * Runs on the event thread before GuiLogLoader reads its file, masking actions and showing a wait
 * cursor and a status message, all of which GuiLogLoadEnd later reverses.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class GuiLogLoadStart implements Runnable {
    private final GuiLogLoader loader;

    GuiLogLoadStart(GuiLogLoader loader) {
        this.loader = loader;
    }

    public void run() {
        ActionManager.getInstance().maskAll();
        loader.logViewerPanel.mainFrame.getStatusBarAction().setText("Working ");
        loader.logViewerPanel.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        loader.logViewerPanel.mainFrame.setBlockCursor(true);
    }
}
