/*
 * Refreshes the fifth deployment panel with the manager's overall progress string and the full
 * text collected so far in deploymentBuffer.
 */
package com.sap.sdm.gui;

class VFlowManager$10 implements Runnable {
    private final VFlowManager$1 worker;

    public void run() {
      worker.manager.deployPanel5.updateAllDeplTime(worker.manager.globalAllProgress);
      worker.manager.deployPanel5.updateEditorPane(worker.manager.deploymentBuffer.toString());
    }

    VFlowManager$10(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
