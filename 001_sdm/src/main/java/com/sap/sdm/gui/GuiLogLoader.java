/*
 * Reads a local log file on a background thread and hands its text to LogViewerPanel. The sequence
 * is: GuiLogLoadStart puts the frame into a busy state on the event thread, the file is read into
 * the panel's shared fileText and currentFileName fields, and GuiLogLoadEnd then displays them on
 * the event thread.
 */
package com.sap.sdm.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class GuiLogLoader extends Thread {
    private final String fileToOpen;
    final LogViewerPanel logViewerPanel;

    GuiLogLoader(LogViewerPanel logViewerPanel, String fileToOpen) {
        this.logViewerPanel = logViewerPanel;
        this.fileToOpen = fileToOpen;
    }

    public void run() {
        try {
            try {
                // invokeAndWait blocks until the busy state is set, so the read starts only after
                // the actions are masked; an interrupt here ends the thread without reading or
                // running the end step.
                SwingUtilities.invokeAndWait(new GuiLogLoadStart(this));
            } catch(InvocationTargetException e) {
            }

            try {
                File file = new File(fileToOpen);
                BufferedReader in = new BufferedReader(new FileReader(file));
                StringBuffer fileTextBuffer = new StringBuffer();
                String line;

                // readLine drops each line terminator and one \n is added back, so "a\r\nb"
                // becomes "a\nb\n", always ending in a newline.
                while((line = in.readLine()) != null) {
                    fileTextBuffer.append(line);
                    fileTextBuffer.append("\n");
                }
                in.close();
                logViewerPanel.currentFileName = file.getAbsolutePath();
                logViewerPanel.fileText = fileTextBuffer.toString();
            } catch(Exception e) {
                // On any failure only the text is cleared, and currentFileName keeps its previous
                // value, so the label shows the old name.
                logViewerPanel.fileText = "";
            }

            try {
                SwingUtilities.invokeAndWait(new GuiLogLoadEnd(this));
            } catch(InvocationTargetException invocationException) {
            }

        } catch(InterruptedException ex) {
        }
    }
}
