/*
 * Loads repository data from the server on a worker thread. doSpecificRenderingActions starts it
 * in remote mode when the repository tab is chosen. It masks the GUI through
 * RepositoryLoadStartTask, sends one repository request on the shared client and reports a
 * CmdError in a dialog. RepositoryLoadEndTask then unmasks the GUI and refreshes the repository
 * panel.
 */
package com.sap.sdm.gui;

import com.sap.sdm.client_server.deployserver.commands.CmdRepoData;
import com.sap.sdm.client_server.deployserver.commands.CmdRepoRequest;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class RepositoryLoaderThread extends Thread {

   final RootFrame rootFrame; 
   
   RepositoryLoaderThread(RootFrame rootFrame) {
      this.rootFrame=rootFrame;
   }
   
   @Override
   public void run() {
      try {
         //Set the cursor
         try {
            // Waits until masking is in place, so no tab change can happen while the request runs.
            SwingUtilities.invokeAndWait(new RepositoryLoadStartTask(this));
         } catch(InvocationTargetException ite) {
         }

         CmdRepoRequest repoCommand =
            DeployCmdFactory.getInstance().
            createCmdRepoRequest();
         // The answer is kept in the shared responseNew field of the frame, which the login and
         // logout threads also write.
         rootFrame.responseNew = rootFrame.mainFrame.cmdClient.
               processCommand(repoCommand);
         if(rootFrame.responseNew instanceof CmdError) {
            RootFrame.guiLog.error(((CmdError) rootFrame.responseNew).
                  getErrorText());
            // No dialog is shown when the client has already been closed.
            if(!rootFrame.mainFrame.cmdClient.isClosed()) {
               JOptionPane.showMessageDialog(rootFrame.mainFrame,
                     ((CmdError) rootFrame.responseNew).getErrorText(),
                     RootFrame.res.getString("Error_message_received"),
                     JOptionPane.ERROR_MESSAGE);
            }
         } else if(//successful (no error): nothing more to do
            rootFrame.responseNew instanceof CmdRepoData) {
         }
      } catch(InterruptedException ex) {
      }
      // Also reached after an InterruptedException, so the GUI is always unmasked.
      SwingUtilities.invokeLater(new RepositoryLoadEndTask(this));
   }
}
