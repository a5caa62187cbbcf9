/*
 * Runs on the event thread after RemoteLogLoader gets its reply, showing the received text and
 * file name and reversing each busy-state step that RemoteLogLoadStart took.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class RemoteLogLoadEnd implements Runnable {
    private final RemoteLogLoader loader;

    RemoteLogLoadEnd(RemoteLogLoader loader) {
        this.loader = loader;
    }

    public void run() {
        // After an error reply, fileText is still the empty string openFile set, so the pane is
        // cleared and the label keeps the previous name.
        loader.logViewerPanel.editorPane.setText(loader.logViewerPanel.fileText);
        loader.logViewerPanel.fileNameLabel.setText(loader.logViewerPanel.currentFileName);

        ActionManager.getInstance().deMaskAll();
        loader.logViewerPanel.mainFrame.getStatusBarAction().setText(" ");
        loader.logViewerPanel.mainFrame.setBlockCursor(false);
        loader.logViewerPanel.mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
