/*
 * Reads a server log from the local disk on a background thread, for use when
 * ClientServer.isServer() is true. ServerLogLoadStart sets a busy state on the event thread, the
 * file is read into the panel's fileText and currentFileName, and ServerLogLoadEnd then displays
 * them on the event thread.
 */
package com.sap.sdm.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class ServerLogLoader extends Thread {
    private final String fileToOpen;
    final LogViewerPanel logViewerPanel;

    ServerLogLoader(LogViewerPanel logViewerPanel, String fileToOpen) {
        this.logViewerPanel = logViewerPanel;
        this.fileToOpen = fileToOpen;
    }

    public void run() {
        try {
            try {
                // invokeAndWait blocks until the busy state is set; an interrupt here ends the
                // thread without reading or running the end step.
                SwingUtilities.invokeAndWait(new ServerLogLoadStart(this));
            } catch(InvocationTargetException e) {
            }

            try {
                File logFile = new File(fileToOpen);
                BufferedReader reader = new BufferedReader(new FileReader(logFile));
                StringBuffer fileTextBuffer = new StringBuffer();
                String line;

                // Each line's terminator is dropped and one \n added back, so "a\r\nb" becomes
                // "a\nb\n", always ending in a newline.
                while((line = reader.readLine()) != null) {
                    fileTextBuffer.append(line);
                    fileTextBuffer.append("\n");
                }
                reader.close();

                // The absolute path is stored so the label shows the full location even for a
                // relative fileToOpen.
                logViewerPanel.currentFileName = logFile.getAbsolutePath();
                logViewerPanel.fileText = fileTextBuffer.toString();
            } catch(Exception e) {
                // On any failure only the text is cleared, so the label keeps showing the previous
                // file name.
                logViewerPanel.fileText = "";
            }

            try {
                SwingUtilities.invokeAndWait(new ServerLogLoadEnd(this));
            } catch(InvocationTargetException invocationException) {
            }

        } catch(InterruptedException ex) {
        }
    }
}
