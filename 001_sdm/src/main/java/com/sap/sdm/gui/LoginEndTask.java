/*
 * Ends the busy state that LoginStartTask began, once a LoginThread has finished. It runs on the
 * event thread, unmasks all actions, blanks both status labels and restores the default cursor.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class LoginEndTask implements Runnable {

   private final LoginThread loginThread;


   LoginEndTask(LoginThread loginThread) {
      this.loginThread = loginThread;
   }


   public void run() {
      ActionManager.getInstance().deMaskAll();
      loginThread.rootFrame.statusBarAction.setText(" ");
      loginThread.rootFrame.statusBar.setText(" ");
      // The block is lifted first because setCursor ignores every call while the block is on.
      loginThread.rootFrame.setBlockCursor(false);
      loginThread.rootFrame.setCursor(Cursor.
         getPredefinedCursor(Cursor.DEFAULT_CURSOR));
   }
}
