/*
 * Item returned by UndeployerImpl.addItem; its result stays null until undeploy runs, then
 * Processor sets NOT_EXECUTED and replaces it when the action executes or is unselectable.
 */
package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.sequential.undeployment.Result;
import com.sap.sdm.app.sequential.undeployment.UndeployItem;

final class UndeployItemImpl implements UndeployItem {

  private final String deploymentID;
  private Result result;

  UndeployItemImpl(String deploymentID) {
    this.deploymentID = deploymentID;
  }

  public String getDeploymentID() {
    return deploymentID;
  }


  public Result getResult() {
    return result;
  }

  void setResult(Result result) {
    this.result = result;
  }
}
