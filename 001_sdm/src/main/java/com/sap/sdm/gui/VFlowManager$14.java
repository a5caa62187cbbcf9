/*
 * Shows the buffered deployment log, resets the deployment tree renderer by passing null instead
 * of an ID, then re-renders the installation panel.
 */
package com.sap.sdm.gui;

class VFlowManager$14 implements Runnable {
    private final VFlowManager$1 worker;


    public void run() {
      worker.manager.deployPanel5.updateEditorPane(worker.manager.deploymentBuffer.toString());
      VFlowManager.deployPanel.updateTreeNodeRenderer(null);
      VFlowManager.deployPanel.renderInstallationPanel(false);
    }

    VFlowManager$14(VFlowManager$1 worker) {
      super();
      this.worker = worker;
    }
}
