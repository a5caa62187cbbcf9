/*
 * Lets the user save a text report about the repository's SDUs to a file of their choice. A
 * background worker masks all actions and sets a wait cursor, then asks for the target file. It
 * then gets the report text and writes it, and finally always restores the UI. Dialogs and
 * status-bar changes run on the event thread, while the remote request, repository reading and
 * file writing stay on the worker. Failures to get or write the text are logged and reported in a
 * message dialog, not thrown.
 */
package com.sap.sdm.gui;

import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdSduInfoRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdSduInfoResponse;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduPrintInformationGenerator;
import com.sap.sdm.util.sduread.SduReader;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Provides the action when invoking the download SDUs infos action. In particular: 
 * 	- On client, invoke appropriate remote method of the deploy server.
 * 	- On server, use SduPrintInformationGenerator directly
 * 
 */
class DownloadSduInfoActionListener implements ActionListener {

    private static final java.util.ResourceBundle res   =
        java.util.ResourceBundle
            .getBundle("com.sap.sdm.gui.Res");

    private static final Trace trace  = Trace.getTrace(DownloadSduInfoActionListener.listenerClass == null ? (listenerClass = loadClass("com.sap.sdm.gui.DownloadSduInfoActionListener")) : DownloadSduInfoActionListener.listenerClass);
    private static final Logger log = Logger.getGuiLogger();
    
	/**
	 * Owner of the file chooser and of the message dialogs.
	 */
	private final Component parent;
	/**
	 * Created once per listener, so the chooser keeps its last directory between downloads.
	 */
	private JFileChooser loadSdusInfoFileChooser = new JFileChooser();
	final RootFrame rootFrame;

    DownloadSduInfoActionListener(Component parent, RootFrame rootFrame) {
        this.parent = parent;
        this.rootFrame = rootFrame;
        
    }

    /**
     * Returns at once; the work runs on the worker thread started by
     * downloadSduInfoActionPerformed.
     */
    public void actionPerformed(ActionEvent e) {
        downloadSduInfoActionPerformed();
    }

    private void downloadSduInfoActionPerformed() {
        trace.entering("downloadSduInfo_actionPerformed()");
        try {
            /**
             * The following code invokes the sdu files info generation in a new
             * thread.
             */
            Thread worker = new Thread() {
                public void run() {
                    try {
                        try {
                            // The worker waits here until the setup on the event thread has run,
                            // and only then starts the download.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
	                                /**
	                                 * Do nothing if the connection to the server was closed.
	                                 */
	                                CmdClient client = CmdClient.getInstance();
	                                // A closed client connection skips the masking, the status
	                                // text and the cursor change.
	                                if (client != null) {
	                                    if (client.isClosed())
	                                        return;
	                                }

	                                // Masks every registered action so nothing else can start
	                                // during the download; deMaskAll in the finally block undoes
	                                // it.
	                                ActionManager.getInstance().maskAll();

	                                rootFrame.getStatusBarAction().setText(
	                                    "Working ");
	                                rootFrame.setCursor(
	                                    Cursor.getPredefinedCursor(
	                                        Cursor.WAIT_CURSOR));
	                                rootFrame.setBlockCursor(true);
                                }
                            });
                        }
                        catch (InvocationTargetException e) {
                        }
                        // Runs on the worker thread; the file chooser and the message dialogs it
                        // opens are shown on the event thread.
                        downloadSduInfo();
                    }
                    catch (InterruptedException ex) {
                    }
                    finally {
                        // Always scheduled, even after an interruption or an exception, so the UI
                        // never stays masked with a wait cursor.
                        SwingUtilities.invokeLater(
                            new Runnable() {
                                public void run() {
                                    ActionManager
                                        .getInstance()
                                        .deMaskAll();
                                    rootFrame.getStatusBarAction().setText(
                                        " ");
                                    rootFrame.setBlockCursor(false);
                                    rootFrame.setCursor(
                                        Cursor.getPredefinedCursor(
                                            Cursor.DEFAULT_CURSOR));
                                }
                            }
                        );
                    }
                }
            };

            // The handler returns once the worker is started, which leaves the event thread free
            // to run the dialogs the worker schedules.
            worker.start();
        }
        finally {
            trace.exiting();
        }
    }

    /**
     * The chooser result comes back through a one-element array, because the anonymous Runnable
     * cannot assign a local variable. It starts as ERROR_OPTION, so if the event-thread call fails
     * nothing is saved.
     */
    final void downloadSduInfo() throws InterruptedException {
        final int[] returnVal = { JFileChooser.ERROR_OPTION };
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    returnVal[0] =
                        loadSdusInfoFileChooser.showSaveDialog(parent);
                }
            });
        }
        catch (InvocationTargetException e) {
        }
        if (returnVal[0] == JFileChooser.APPROVE_OPTION) {
            // The target comes from the chooser's current directory and the selected file's name.
            // Example: directory /tmp and file info.txt give /tmp/info.txt; an existing file there
            // is overwritten.
            String fileName = loadSdusInfoFileChooser.getSelectedFile().getName();
            String absFilePath = loadSdusInfoFileChooser.getCurrentDirectory().getAbsolutePath();
            String info = getSduInformationFromServer();
            // null means the text could not be obtained. The cause is already logged, so the user
            // only sees a general message.
            if (info == null) {
                showMessage(res.getString("Download_Sdu_Info_Err_Msg"));
                return;
            }
            String dest = new File(absFilePath, fileName).getAbsolutePath();
            storeSduInfo(info, dest);
            				
        }
    }

    /**
     * Returns the report text or null. In server mode it reads the repository's SDUs and formats
     * them locally, and any exception is logged and gives null. Otherwise it sends a request
     * command through CmdClient and accepts only a CmdSduInfoResponse. A CmdError is logged with
     * its text and exception message, and any other result, null included, is logged with its type
     * name.
     */
    private String getSduInformationFromServer() {
    	
    	if (ClientServer.isServer()) {
    		try {
				return SduPrintInformationGenerator.getSduInformation(getSduFiles());
			} catch (Exception e) {            
				log.error(res.getString("Download_Sdu_Info_Err_Msg") + "\n" + e);
			}
    	}
    	else {
            /* get the SDU information from the server via the command pattern  */
            CmdSduInfoRequest cmdSdusInfoRequest =
                DeployCmdFactory.getInstance().createCmdSdusInfoRequest();
            CmdIF result = CmdClient.getInstance().processCommand(cmdSdusInfoRequest);
            /* obtain the info string  */
            if (result instanceof CmdSduInfoResponse) {
                String sdusInfo = ((CmdSduInfoResponse)result).getSdusInfo();
                return sdusInfo;
            }
            else if (result instanceof CmdError) {
                CmdError cmdError = (CmdError)result;
                // Example: error text "failed" with exception message "timeout" gives
                // "failed\ntimeout"; without an exception it is just "failed".
                String errMsg = cmdError.getErrorText() + (cmdError.getException() == null ? "" : "\n" + cmdError.getException().getMessage());
                log.error(res.getString("Download_Sdu_Info_Err_Msg") + "\n" + errMsg);
            }
            else {
                String resultType = result == null ? "null" : result.getMyName();
                log.error("The returned result could not be recognized!\nThe returned result type is " + resultType );
            }
    	}
        return null;
    }

    /**
     * Writes the whole text to dest and replaces any earlier content. An IOException is logged
     * with the path and shown to the user; close always runs, and an error from it is ignored.
     */
    private void storeSduInfo(String sdusInfo, String dest) throws InterruptedException {
        BufferedWriter buffWriter = null;
        try {
            buffWriter = new BufferedWriter(new FileWriter(dest));
            buffWriter.write(sdusInfo);
            buffWriter.flush();
        }
        catch (IOException e) {
            String errMsg = res.getString("Store_Sdu_Info_Err_Msg") + dest;
            log.error(errMsg, e);
            showMessage(errMsg);
        }
        finally {
            try {
                if (buffWriter != null)
                    buffWriter.close();                    
            }
            catch (IOException e) {
                // Do nothing.
            }
        }
    }

    /**
     * Shows the message box on the event thread and waits until it is closed.
     */
    private void showMessage(final String msg) throws InterruptedException {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    JOptionPane.showMessageDialog(
                        parent,
                        msg,
                        res.getString("Download_Sdu_Info"),
                        JOptionPane.OK_OPTION);
                }
            });
        }
        catch (InvocationTargetException e) {
        }
    }
    
    /**
     * Collects an SduFile for each SDU in the repository's container. An SDU whose component
     * location is unknown is logged and skipped. A read failure throws out of the whole
     * collection, and the caller turns it into a null result.
     */
    private static Collection getSduFiles() throws IllFormattedSduFileException, IOException {
        RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getRootDir();
        ComponentLocationManager compLocMgr =
            RepositoryManager.getInstance().getRepository().getComponentLocationManager();

		// Read the SDU file of each contained SDU
		Sdu[] sdus = RepositoryManager.getInstance().getRepository().getSduContainer().getContainedSdus();
		Collection sduFiles = new ArrayList(); 
        for (int i = 0; i < sdus.length; i++) {
            String sdaAbsolutePath = compLocMgr.getAbsoluteLocation(sdus[i].getComponent());
            if (sdaAbsolutePath == null) {
                log.error("Location of " + sdus[i].getComponent() + " unknown");
                continue;
            }
            SduFile sduFile = SduReader.getInstance().readFile(sdaAbsolutePath);
            sduFiles.add(sduFile);
        }
        return sduFiles;
    }
    
    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with
     * the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    static Class listenerClass;
}
