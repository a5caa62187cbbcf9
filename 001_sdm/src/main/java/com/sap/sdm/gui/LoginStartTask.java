/*
 * Puts the frame into a busy state before a login attempt. LoginThread runs it on the event thread
 * through invokeAndWait and waits until masking and the wait cursor are in place.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class LoginStartTask implements Runnable {

   private final LoginThread loginThread;

   LoginStartTask(LoginThread loginThread) {
      this.loginThread = loginThread;
   }


   public void run() {
      // toolbar completely MASKED; menubar will be replaced soon
      ActionManager.getInstance().maskAll();
      loginThread.rootFrame.mainFrame.getStatusBarAction().setText("Working ");
      // A null directory leaves the working directory unchanged. Host and port are written to
      // localsdmgui.properties, so the next login dialog is offered them.
      loginThread.rootFrame.mainFrame.
         setAndStoreWorkingDirectory(
         null,
         loginThread.rootFrame.mainFrame.loginHost,
         loginThread.rootFrame.mainFrame.loginPort);
      // The wait cursor is set before the block is turned on, because setCursor ignores every call
      // while blocked.
      loginThread.rootFrame.mainFrame.
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      loginThread.rootFrame.mainFrame.setBlockCursor(true);
   }
}
