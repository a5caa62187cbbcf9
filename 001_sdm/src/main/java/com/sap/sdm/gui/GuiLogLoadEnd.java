/*
 * Runs on the event thread after GuiLogLoader has read its file, showing the loaded text and file
 * name and reversing each busy-state step that GuiLogLoadStart took.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class GuiLogLoadEnd implements Runnable {
    private final GuiLogLoader loader;

    GuiLogLoadEnd(GuiLogLoader loader) {
        this.loader = loader;
    }

    public void run() {
        // fileText is an empty string when the read failed, so the pane is cleared instead of
        // keeping the previous log.
        loader.logViewerPanel.editorPane.setText(loader.logViewerPanel.fileText);
        loader.logViewerPanel.fileNameLabel.setText(loader.logViewerPanel.currentFileName);
        ActionManager.getInstance().deMaskAll();
        loader.logViewerPanel.mainFrame.getStatusBarAction().setText(" ");
        loader.logViewerPanel.mainFrame.setBlockCursor(false);
        loader.logViewerPanel.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
