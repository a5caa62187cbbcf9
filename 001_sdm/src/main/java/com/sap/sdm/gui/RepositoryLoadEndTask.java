/*
 * Ends a repository load on the event thread. It unmasks all actions, blanks the status labels and
 * restores the default cursor, then refreshes the repository panel from the data just loaded.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;

import java.awt.Cursor;

class RepositoryLoadEndTask implements Runnable {

   private final RepositoryLoaderThread loaderThread;
   
   RepositoryLoadEndTask (RepositoryLoaderThread loaderThread){
      this.loaderThread=loaderThread;
   }

   public void run() {
      ActionManager.getInstance().deMaskAll();
      loaderThread.rootFrame.statusBarAction.setText(" ");
      loaderThread.rootFrame.statusBar.setText(" ");
      // The cursor block is released before setCursor, which does nothing while blocked.
      loaderThread.rootFrame.setBlockCursor(false);
      loaderThread.rootFrame.setCursor(Cursor.getPredefinedCursor(Cursor.
         DEFAULT_CURSOR));
      // The panel refresh happens here, after the request has completed, rather than in the loader
      // thread.
      loaderThread.rootFrame.repoPanel.repositoryPanelUpdate();
   }  
   
}
