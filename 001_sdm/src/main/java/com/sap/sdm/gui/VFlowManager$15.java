/*
 * Pushes the manager's overall progress string and the whole deploymentBuffer text into the fifth
 * deployment panel.
 */
package com.sap.sdm.gui;

class VFlowManager$15 implements Runnable {
    private final VFlowManager$1 worker;


    public void run() {
      worker.manager.deployPanel5.updateAllDeplTime(worker.manager.globalAllProgress);
      worker.manager.deployPanel5.updateEditorPane(worker.manager.deploymentBuffer.toString());
    }

    VFlowManager$15(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
