/*
 * Background thread that loads a list of archive files into the deployment flow, one after
 * another. Before starting, it runs VFlowManager$24 on the event thread and waits, so the frame is
 * busy before any work begins. When it finishes, it queues VFlowManager$26 to undo that. Each file
 * is transferred to the server when isFileTransferNeeded says so and is then sent as an AddSDU
 * event. The state the shared VFlowManager ends up in decides whether the load succeeded. Failures
 * are counted and described in one buffer, which showInfoDialog presents at the end.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.proc.deployment.states.events.OK;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.fileaccesschecker.client.FileAccessChecker;
import com.sap.sdm.is.cs.filetransfer.client.FileTransfer;
import com.sap.sdm.is.cs.filetransfer.client.FileTransferResult;
import com.sap.sdm.util.NetUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class VFlowManager$23 extends Thread {

	private final File [] newfileNames;

	/**
	 * True when the server counts as running on the client's host; isFileTransferNeeded reads it.
	 */
	private final boolean sisServer;

	final VFlowManager flowManager;

	VFlowManager$23 (VFlowManager flowManager, File [] newfileNames, boolean sisServer) {
		this.flowManager = flowManager;
		this.newfileNames = newfileNames;
		this.sisServer = sisServer;
	}

	public void run() {
		try {
			try
			{
				// An exception thrown inside the runnable is ignored, and loading goes on.
				SwingUtilities.invokeAndWait(new VFlowManager$24(this));
			}
			catch (InvocationTargetException ex)
			{
			}
			
			// errorOccured counts failed files and numbers the entries in errorText.
			StringBuffer errorText = new StringBuffer();
			int errorOccured = 0;

			// Set when a failed transfer finds the client connection closed; it suppresses the
			// summary dialog.
			boolean skipInfoDialog = false;

			for (int i = 0; i < newfileNames.length && newfileNames[i].getAbsolutePath() != null; i++)
			{
				// addSDXFileName is shared with VFlowManager and may be replaced by the remote
				// name, so the local path is kept in localSdxFileName for the log and error text.
				flowManager.addSDXFileName = newfileNames[i].getAbsolutePath();
				final String localSdxFileName = flowManager.addSDXFileName;
				VFlowManager.log.info("Load " + localSdxFileName); //$NON-NLS-1$

				if (isFileTransferNeeded(flowManager.addSDXFileName))
				{
					CmdClient client = CmdClient.getInstance();
					final FileTransferResult transferResult = FileTransfer.transfer(client, newfileNames[i]);
					// The remote name replaces the local one even when the transfer failed, so the
					// error entry below reports that name.
					flowManager.addSDXFileName = transferResult.getRemoteFileName();

					if (!transferResult.isOK())
					{
						// a closed client connection stops loading without showing the summary dialog
						if (client != null && (skipInfoDialog = client.isClosed()))
							break;

						// Any other transfer failure is recorded and the file is skipped: the name
						// is cleared, and no AddSDU event or panel refresh follows.
						errorOccured++;
						VFlowManager.log.error(transferResult.getErrorText());
						errorText.append(errorOccured + ") " //$NON-NLS-1$
								+ "Error transfering " //$NON-NLS-1$
								+ flowManager.eol + "   " + flowManager.addSDXFileName + " " + "to server:" //$NON-NLS-1$
								+ flowManager.eol); //$NON-NLS-1$

						errorText.append("    " + transferResult.getErrorText() + flowManager.eol); //$NON-NLS-1$
						errorText.append("------------------------------------------------------" + flowManager.eol); //$NON-NLS-1$

						flowManager.addSDXFileName = null;
						continue;
					}
				}

				// The event carries the remote name after a transfer, otherwise the local path,
				// plus the inbox path held by VFlowManager.
				AddSDU addEvent = new AddSDU(flowManager.addSDXFileName);
				addEvent.setInBoxFileName(flowManager.addSDXInBoxPath);

				try
				{
					VFlowManager.log.info("Process event AddSDU for " + flowManager.addSDXFileName + "."); //$NON-NLS-1$// //$NON-NLS-1$//$NON-NLS-2$

					// Exceptions are only logged; success is judged afterwards from the state the
					// flow ends up in.
					flowManager.dpView.getFlow().getVState().processEvent(addEvent);
					VFlowManager.log.info("Event processed."); //$NON-NLS-1$
				}
				catch (ServerConnectException e)
				{
					VFlowManager.log.error(e.getMessage());
				}
				catch(ProcessEventException e)
				{
					VFlowManager.log.error(e.getMessage());
				}

				flowManager.previousState = flowManager.currentState;
				flowManager.currentState  = flowManager.dpView.getFlow().getVState();

				// After a good load the flow is back in ChooseSDU; any other state counts as one
				// failed file.
				if (!flowManager.currentState.getCurrentState().equals("ChooseSDU")) { //$NON-NLS-1$
					errorOccured++;

					if (flowManager.currentState.getCurrentState().equals("Info")) //$NON-NLS-1$
					{
						VFlowManager.log.error("Could not load archive " + localSdxFileName + ": " + flowManager.currentState.getInfoText()); //$NON-NLS-1$//$NON-NLS-2$

						errorText.append(errorOccured + ") " //$NON-NLS-1$
								+ "Error loading archive " + flowManager.eol //$NON-NLS-1$
								+ "    " + localSdxFileName + flowManager.eol //$NON-NLS-1$
								+ "    (server side name is: " + flowManager.addSDXFileName + ")" + flowManager.eol); //$NON-NLS-1$ //$NON-NLS-2$

						errorText.append("    " + flowManager.currentState.getInfoText() + flowManager.eol); //$NON-NLS-1$
						errorText.append("------------------------------------------------------" + flowManager.eol); //$NON-NLS-1$

						// Sending OK leaves the Info state so the next archive can be tried; the
						// state fields move only if processEvent does not throw.
						final OK okEvent = new OK();
						try
						{
							VFlowManager.log.info("Process event OK."); //$NON-NLS-1$
							flowManager.dpView.getFlow().getVState().processEvent(okEvent);
							VFlowManager.log.info("Event processed."); //$NON-NLS-1$

							flowManager.previousState = flowManager.currentState;
							flowManager.currentState  = flowManager.dpView.getFlow().getVState();
						}
						catch (ServerConnectException e)
						{
							VFlowManager.log.error(e.getMessage());
						}
						catch(ProcessEventException e)
						{
							VFlowManager.log.error(e.getMessage());
						}
					} else {
						// A state other than ChooseSDU or Info ends the loop; the error already
						// counted still brings up the summary.
						break; // don't process further archives
					}
				}

				try
				{
					// Waits until the installation panel is re-rendered for this archive before
					// the next one starts.
					SwingUtilities.invokeAndWait(new VFlowManager$25(this));
				}
				catch (InvocationTargetException e)
				{
				}

				VFlowManager.log.info("Loaded " + localSdxFileName + ". Remote name is " + flowManager.addSDXFileName); //$NON-NLS-1$ //$NON-NLS-2$
			}

			// Example: 5 files with 2 failures give a summary of 5 selected, 3 loaded and 2
			// failed.
			if (errorOccured > 0 && !skipInfoDialog)
			{
				showInfoDialog(newfileNames.length, errorOccured, errorText.toString());
			}
		}
		catch (InterruptedException ex) {
		}

		// Queued even when the thread was interrupted, so the busy state set at the start is
		// undone.
		SwingUtilities.invokeLater(new VFlowManager$26(this));
	}

	private void showInfoDialog(int numberOfFiles, int numberOfErrors, String errorText) {
		StringBuffer summaryText = new StringBuffer();
		summaryText.append("Summary:" + flowManager.eol); //$NON-NLS-1$
		summaryText.append("========" + flowManager.eol); //$NON-NLS-1$
		summaryText.append("  " + "There were " + numberOfFiles + " archives selected." + flowManager.eol); //$NON-NLS-1$ //$NON-NLS-2$
		summaryText.append("  " + (numberOfFiles - numberOfErrors) + " archives successfully loaded." + flowManager.eol); //$NON-NLS-1$ //$NON-NLS-2$
		summaryText.append("   Loading of " + numberOfErrors + " archives failed." + flowManager.eol); //$NON-NLS-1$ //$NON-NLS-2$
		summaryText.append(flowManager.eol + "Details:" + flowManager.eol); //$NON-NLS-1$
		summaryText.append("========" + flowManager.eol); //$NON-NLS-1$

		InfoDialog infoDialog = new InfoDialog(flowManager.mainFrame,
				"   " + numberOfErrors + " Errors occured", true, summaryText + errorText); //$NON-NLS-1$ //$NON-NLS-2$

		Dimension mainFrameSize = flowManager.mainFrame.getSize();
		Point loc = flowManager.mainFrame.getLocation();
		// Division comes first: a 1000x700 frame gives an 800x490 dialog, placed 100 and 105
		// pixels inside the frame's top-left corner.
		infoDialog.setSize(mainFrameSize.width / 10 * 8, mainFrameSize.height / 10 * 7);
		Dimension dlgSize = infoDialog.getSize();
		infoDialog.setLocation(((mainFrameSize.width - dlgSize.width) / 2) + loc.x,
				((mainFrameSize.height - dlgSize.height) / 2) + loc.y);
		infoDialog.show();
	}

	/**
	 * Returns false only when client and server share a host, either through sisServer or because
	 * the repository's configured host is local, and the server side can already read the path; a
	 * different host always needs a transfer.
	 */
	private boolean isFileTransferNeeded(final String absoluteFilePath) 
	{
		final boolean areClientAndServerOnSameHost =
			sisServer || NetUtils.isLocalhost(flowManager.getVirtualRepo().getRepositoryConfiguration().getHost());

		if (areClientAndServerOnSameHost) {
			return !FileAccessChecker
				.getInstance(CmdClient.getInstance())
				.hasReadAccess(absoluteFilePath, sisServer);
		} else { // no shared file system, consequently transfer is needed
			return true;
		}
	}
}
