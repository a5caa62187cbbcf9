/*
 * Clears the fifth deployment panel by passing null for both deployment times and for the editor
 * pane text.
 */
package com.sap.sdm.gui;

class VFlowManager$11 implements Runnable {
    private final VFlowManager$1 worker;


    public void run() {
      worker.manager.deployPanel5.updateDeplTimes(null, null);
      worker.manager.deployPanel5.updateEditorPane(null);
    }

    VFlowManager$11(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
