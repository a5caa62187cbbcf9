/*
 * Fetches a log file through the client command channel on a background thread. RemoteLogLoadStart
 * sets a busy state on the event thread, one CmdFileRequest is sent and its reply is stored in the
 * panel's responseNew, and RemoteLogLoadEnd then shows whatever text and name the reply supplied.
 */
package com.sap.sdm.gui;

import com.sap.sdm.client_server.deployserver.commands.CmdFileData;
import com.sap.sdm.client_server.deployserver.commands.CmdFileRequest;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.client.CmdClient;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class RemoteLogLoader extends Thread {
    private final String fileToOpen;
    final LogViewerPanel logViewerPanel;

    RemoteLogLoader(LogViewerPanel logViewerPanel, String fileToOpen) {
        this.logViewerPanel = logViewerPanel;
        this.fileToOpen = fileToOpen;
    }

    public void run() {
        try {
            try {
                // Blocks until the UI is masked; an interrupt here ends the thread before the
                // request is sent or the end step runs.
                SwingUtilities.invokeAndWait(new RemoteLogLoadStart(this));
            } catch(InvocationTargetException e) {
            }

            // The isAbsoluteFileName flag travels with the name, so a relative name set by setPath
            // is sent unchanged for the server to resolve.
            CmdFileRequest fileCommand = DeployCmdFactory.getInstance()
                                         .createCmdFileRequest(fileToOpen, logViewerPanel.isAbsoluteFileName);
            logViewerPanel.responseNew = CmdClient.getInstance().processCommand(fileCommand);
            // An error reply is logged and also shown in a dialog unless the client connection is
            // closed. The dialog blocks this thread, so the busy state ends only after it is
            // dismissed.
            if(logViewerPanel.responseNew instanceof CmdError) {
                LogViewerPanel.log.error(((CmdError)logViewerPanel.responseNew).getErrorText());
                if(!CmdClient.getInstance().isClosed()) {
                    JOptionPane.showMessageDialog(
                            logViewerPanel.mainFrame, ((CmdError)logViewerPanel.responseNew).getErrorText(),
                            LogViewerPanel.res.getString("Error_message_received"), JOptionPane.ERROR_MESSAGE);
                }
            } else if(logViewerPanel.responseNew instanceof CmdFileData) {
                // Only a CmdFileData reply replaces text and name; any other reply type leaves the
                // empty text openFile set.
                logViewerPanel.fileText = ((CmdFileData)logViewerPanel.responseNew).getFileText();
                logViewerPanel.currentFileName = ((CmdFileData)logViewerPanel.responseNew).getFileName();
            }

            try {
                SwingUtilities.invokeAndWait(new RemoteLogLoadEnd(this));
            } catch(InvocationTargetException invocationException) {
            }

        } catch(InterruptedException ex) {
        }
    }
}
