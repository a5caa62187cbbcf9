/*
 * Busy state for a repository load. RepositoryLoaderThread runs it on the event thread and waits
 * for it, masking all actions and showing the wait cursor with a loading message.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class RepositoryLoadStartTask implements Runnable {

   private final RepositoryLoaderThread loaderThread;
   
   RepositoryLoadStartTask (RepositoryLoaderThread loaderThread){
      this.loaderThread=loaderThread;
   }
   
  
   public void run() {
      ActionManager.getInstance().maskAll();
      loaderThread.rootFrame.mainFrame.getStatusBarAction().setText("Working ");
      // The wait cursor is set before the block is switched on, since blocked setCursor calls are
      // ignored.
      loaderThread.rootFrame.mainFrame.setCursor(Cursor.
         getPredefinedCursor(Cursor.WAIT_CURSOR));
      loaderThread.rootFrame.mainFrame.setBlockCursor(true);
      loaderThread.rootFrame.mainFrame.statusBar.setText(
            " " + RootFrame.res.getString("Loading_Flowfile"));
   }

}
