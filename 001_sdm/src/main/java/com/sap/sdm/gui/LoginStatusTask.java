/*
 * Writes the login progress text and the target host into the status bar, on the event thread,
 * once the connection has been opened.
 */
package com.sap.sdm.gui;

class LoginStatusTask implements Runnable {

   private final LoginThread loginThread;


   LoginStatusTask(LoginThread loginThread) {
      this.loginThread = loginThread;
   }


   public void run() {
      loginThread.rootFrame.mainFrame.statusBar.setText(" " +
         RootFrame.res.getString("Attempting_to") + " " +
         loginThread.rootFrame.mainFrame.loginHost);
   }
}
