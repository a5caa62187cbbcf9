/*
 * Shows the buffered deployment log, marks the tree node for globalDeplID in the shared deployment
 * panel, then re-renders its installation panel with false.
 */
package com.sap.sdm.gui;

class VFlowManager$13 implements Runnable {
    private final VFlowManager$1 worker;


    public void run() {
        worker.manager.deployPanel5.updateEditorPane(worker.manager.deploymentBuffer.toString());
        VFlowManager.deployPanel.updateTreeNodeRenderer(worker.manager.globalDeplID);
        VFlowManager.deployPanel.renderInstallationPanel(false);
    }

    VFlowManager$13(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
