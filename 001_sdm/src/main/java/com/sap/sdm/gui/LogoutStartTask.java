/*
 * Puts the frame into a busy state for a logout. LogoutThread runs it on the event thread and
 * waits for it, masking all actions and showing the wait cursor and a message naming the host.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class LogoutStartTask implements Runnable {

   private final LogoutThread logoutThread;


   LogoutStartTask(LogoutThread logoutThread) {
      this.logoutThread = logoutThread;
   }


   public void run() {
      ActionManager.getInstance().maskAll();
      logoutThread.rootFrame.mainFrame.getStatusBarAction().setText("Working ");
      // The wait cursor is set before blocking, since a blocked setCursor call does nothing.
      logoutThread.rootFrame.mainFrame.setCursor(Cursor.
         getPredefinedCursor(Cursor.WAIT_CURSOR));
      logoutThread.rootFrame.mainFrame.setBlockCursor(true);
      logoutThread.rootFrame.mainFrame.statusBar.setText(" " +
         RootFrame.res.getString("Attempting_to_logout") + " " +
         logoutThread.rootFrame.mainFrame.loginHost);
   }
}
