/*
 * Runs one login attempt on a worker thread, away from the event thread. It opens a command client
 * to the host and port held by the frame and sends a login request carrying the hashed password.
 * On success it builds the connected view. Swing changes go to the event thread: the start, status
 * and success steps through invokeAndWait, and LoginEndTask through invokeLater, which always
 * comes last. The login data, cmdClient, responseNew and connected are shared fields of RootFrame,
 * whose mainFrame field refers back to that same frame.
 */
package com.sap.sdm.gui;

import com.sap.sdm.client_server.deployserver.commands.CmdCommands;
import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginRequest;
import com.sap.sdm.is.security.SecurityFactory;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

class LoginThread extends Thread {

   /**
    * Package-visible so that the start, status and end tasks can reach the frame's labels and
    * login data through this thread.
    */
   final RootFrame rootFrame;

   LoginThread(RootFrame rootFrame) {
      this.rootFrame = rootFrame;
   }

   @Override
   public void run() {
      // An InterruptedException from any invokeAndWait ends the attempt. The finally block still
      // queues LoginEndTask.
      try {
         //Set the cursor
         try {
            // Blocks until masking and the wait cursor are in place. An exception thrown inside
            // the task is ignored.
            SwingUtilities.invokeAndWait(new LoginStartTask(this));
         } catch (InvocationTargetException ite) {
         }

         CmdClientFactory clientFactory = CmdClientFactory.getInstance();

         boolean isConnectionOK = false;
         try {
            // A non-numeric port throws NumberFormatException. That is not caught here, but
            // LoginEndTask still runs from the finally block.
            rootFrame.mainFrame.cmdClient =
               clientFactory.create(new Integer(rootFrame.mainFrame.loginPort).
                  intValue(),
                  rootFrame.mainFrame.loginHost,
                  rootFrame.workingLoginTimeout);
            // Reached only when create returned without an IOException. Only then are the status
            // step and the login request run.
            isConnectionOK = true;
         } catch (IOException e) {
            //connection errors are reported with msg.client_server.0013
            RootFrame.guiLog.error(MessageProvider.getMessage("msg.client_server.0013",
               new String[] { rootFrame.mainFrame.loginHost, rootFrame.mainFrame.loginPort, e.getMessage() }));
            // The modal dialog shows the same text that was logged. isConnectionOK stays false, so
            // no login request is sent.
            JOptionPane.showMessageDialog(rootFrame.mainFrame,
                  MessageProvider.getMessage("msg.client_server.0013",
                     new String[] { rootFrame.mainFrame.loginHost, rootFrame.mainFrame.loginPort, e.getMessage() }),
                  RootFrame.res.getString("Login_failed"),
                  JOptionPane.ERROR_MESSAGE,
                  rootFrame.errorImage);
         }

         //Statusmeldungen
         if (isConnectionOK) {

            try {
               SwingUtilities.invokeAndWait(new LoginStatusTask(this));
            } catch (InvocationTargetException ite) {
            }

            CmdLoginRequest loginCommand = null;
            //get hashedString of password
            String hashedPW = SecurityFactory.getInstance().createHashedString(
               rootFrame.mainFrame.loginPassword).getSHAString();

            //log in with given values
            if (rootFrame.mainFrame.loginDescription == null) {
               // The request carries the version string from getVersion, the role and the SHA hash
               // of the password, never the clear text. The two branches differ only in the
               // description argument, which is null when no description was given.
               loginCommand =
                  CmdFactory.
                  createCmdLoginRequest(rootFrame.mainFrame.getVersion(),
                     rootFrame.mainFrame.loginRole,
                     hashedPW,
                     true,
                     null,
                     false);
            } else {
               loginCommand =
                  CmdFactory.
                  createCmdLoginRequest(rootFrame.mainFrame.getVersion(),
                     rootFrame.mainFrame.loginRole,
                     hashedPW,
                     true,
                     rootFrame.mainFrame.loginDescription,
                     false);
            }

            // The log entry names host, port and role, but not the password.
            RootFrame.guiLog.
               info("Attempting to logon to Host \"" +
               rootFrame.mainFrame.loginHost +
               "\", Port \"" +
               rootFrame.mainFrame.loginPort +
               "\", Role \"" +
               rootFrame.mainFrame.loginRole +
               "\"");

            //login with extra timeout
            rootFrame.responseNew = null;

            // responseNew was nulled just before this call, so the checks below see only this
            // request's answer. A CmdError is shown, null means failure without a message,
            // CmdCommands means success, and any other type is logged as unexpected.
            rootFrame.responseNew =
               rootFrame.mainFrame.cmdClient.
               processCommandWithTimeout(loginCommand);
            if (rootFrame.responseNew instanceof CmdError) {
               RootFrame.guiLog.
                  error(((CmdError)rootFrame.responseNew).
                     getErrorText());
               // No dialog is shown when the client has already been closed.
               if (!rootFrame.mainFrame.cmdClient.isClosed()) {
                  JOptionPane.showMessageDialog(rootFrame.mainFrame,
                        ((CmdError) rootFrame.responseNew).getErrorText(),
                        RootFrame.res.getString("Login_failed"),
                        JOptionPane.ERROR_MESSAGE,
                        rootFrame.errorImage);
               }
            } else if (rootFrame.responseNew == null) {
               // rootFrame.loginHost and rootFrame.loginPort are the same fields as mainFrame's,
               // since mainFrame is the frame itself.
               JOptionPane.showMessageDialog(rootFrame.mainFrame,
                     "Login to host \"" +
                     rootFrame.loginHost +
                     "\", Port \"" +
                     rootFrame.loginPort +
                     "\" was not successful!" +
                     "\nNo further error message received.",
                     RootFrame.res.getString("Login_failed"),
                     JOptionPane.ERROR_MESSAGE,
                     rootFrame.errorImage);
            } else if (rootFrame.responseNew instanceof CmdCommands) {
               RootFrame.guiLog.
                  info("Logon to host \"" +
                  rootFrame.loginHost +
                  "\" was successful");
               // Set before the event-thread step, so the cleanup check below keeps the client
               // open.
               rootFrame.mainFrame.connected = true;
               try {
                  // Runs synchronously, so the tabs exist before LoginEndTask, queued later with
                  // invokeLater, unmasks the actions.
                  SwingUtilities.invokeAndWait(new Runnable() {
                     // Host names shorter than 12 characters get the "Connected_to" text in front;
                     // for example, "localhost" has 9 characters. Longer names are shown alone.
                     // The tooltip always carries the full text.
                     public void run() {
                        //Set tooltiptext for connection information
                        if (rootFrame.mainFrame.loginHost.length() < 12) {
                           rootFrame.statusBarHost.setText(RootFrame.res.
                                 getString("Connected_to") +
                                 " " +
                                 rootFrame.mainFrame.loginHost);
                        } else {
                           rootFrame.statusBarHost.setText(rootFrame.mainFrame.loginHost);
                        }
                        rootFrame.statusBarHost.setToolTipText(RootFrame.res.
                           getString("Connected_to") +
                           " " +
                           rootFrame.mainFrame.loginHost);
                        //Set role of connection
                        rootFrame.statusBarRole.setText(rootFrame.mainFrame.loginRole);
                        //Endmeldungen
                        RootFrame.guiLog.info("Repository data loaded successfully");
                        // Builds the tabs on the event thread.
                        rootFrame.sdmFrameInitAfterLogin();
                     }
                  });
               } catch (InvocationTargetException ite) {
               }
            } else {
               // connected stays false for an unknown answer, so the client is closed below.
               RootFrame.guiLog.error("Unexpected answer from Host");
            }
            // Whenever the login did not succeed and the client is still open, the client is
            // closed. An IOException from close is ignored.
            if (!rootFrame.mainFrame.connected &&
                  !rootFrame.mainFrame.cmdClient.isClosed()) { // no login
               try {
                  rootFrame.mainFrame.cmdClient.close();
               } catch (IOException e) {
                  // do nothing
               }
            }
         }
      } catch (InterruptedException ex) {
      } finally {
         // invokeLater does not wait, so the thread ends at once. LoginEndTask runs after the
         // event-thread work queued before it, including the success step.
         SwingUtilities.invokeLater(new LoginEndTask(this));
      }
   }
}
