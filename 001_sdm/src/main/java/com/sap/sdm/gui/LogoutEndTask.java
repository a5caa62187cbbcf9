/*
 * Ends the busy state of a logout on the event thread. It unmasks all actions, blanks both status
 * labels and returns the frame to the default cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class LogoutEndTask implements Runnable {

   private final LogoutThread logoutThread;


   LogoutEndTask(LogoutThread logoutThread) {
      this.logoutThread = logoutThread;
   }


   public void run() {
      ActionManager.getInstance().deMaskAll();
      logoutThread.rootFrame.statusBarAction.setText(" ");
      logoutThread.rootFrame.statusBar.setText(" ");
      // The cursor block has to be released before setCursor, which ignores every call while
      // blocked.
      logoutThread.rootFrame.setBlockCursor(false);
      logoutThread.rootFrame.setCursor(Cursor.
         getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }
}
