package com.sap.sdm.app.sequential.undeployment;

/**
 * Type encapsulating the undeployment of one SDA deployment and the results
 */
public interface UndeployItem {

  /**
   * Returns deployment ID.
   * @return           Deployment ID.
   */
  public String getDeploymentID();

  /**
   * Returns result of processing.
   * @return           Result. Instance of {@link Result} or <code>null</code>
   *                   if the item has not been processed yet
   */
  public Result getResult();

}
