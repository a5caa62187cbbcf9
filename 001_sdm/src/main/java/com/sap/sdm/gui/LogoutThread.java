/*
 * Logs off from the server on a worker thread. It runs LogoutStartTask on the event thread, asks
 * the current tab whether it may be left, sends a logoff request and, when that is accepted,
 * closes the client and resets the frame to its not-connected view. LogoutEndTask is queued at the
 * end in every shown path.
 */
package com.sap.sdm.gui;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class LogoutThread extends Thread {

   final RootFrame rootFrame;

   LogoutThread(RootFrame rootFrame) {
      this.rootFrame = rootFrame;
   }

   @Override
   public void run() {
      try {
         //Set the cursor
         try {
            // Waits until the busy state is shown. An exception inside the task is ignored.
            SwingUtilities.invokeAndWait(new LogoutStartTask(this));
         } catch (InvocationTargetException ite) {
         }

         RootFrame.guiLog.info("Attempting to logout from " +
            rootFrame.mainFrame.loginHost);
         CmdLogoffRequest logoffCommand = new CmdLogoffRequest();

         // -1 as the target stands for leaving every tab. A false result, such as a refused
         // repository save check, cancels the logout without sending any request.
         if (rootFrame.doSpecificRemovalActions(rootFrame.selectedTab, -1)) {

            rootFrame.responseNew =
               rootFrame.mainFrame.cmdClient.processCommand(logoffCommand);

            if (rootFrame.responseNew instanceof CmdError) {

               RootFrame.guiLog.error(((CmdError) rootFrame.responseNew).
                  getErrorText());

               // The dialog is skipped when the client has already been closed.
               if (!rootFrame.mainFrame.cmdClient.isClosed()) {
                  JOptionPane.showMessageDialog(rootFrame.mainFrame,
                     ((CmdError) rootFrame.responseNew).getErrorText(),
                     RootFrame.res.getString("Error_message_received"),
                     JOptionPane.ERROR_MESSAGE);
               }
            } else if (rootFrame.responseNew instanceof CmdLogoffAccepted) {

               RootFrame.guiLog.info("Logout was successful");

               //close client communication 
               try {
                  // The client is closed before connected is cleared and the view is reset. A
                  // close failure is ignored.
                  rootFrame.mainFrame.cmdClient.close();
               } catch (IOException e) {
               }
               rootFrame.mainFrame.connected = false;

               //close view on client
               rootFrame.sdmFrameInitAfterLogout();
               // Model references are cleared only after the view has been switched back to the
               // not-connected state.
               rootFrame.tearDown();
            }
         }
      } catch (InterruptedException ex) {
      }

      // Also reached after an InterruptedException. Responses other than CmdError and
      // CmdLogoffAccepted leave the session as it was.
      SwingUtilities.invokeLater(new LogoutEndTask(this));
   }
}
