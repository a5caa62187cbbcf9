package com.sap.sdm.app.sequential.undeployment;

import com.sap.sdm.util.version.Version;

/**
 * Type that undeploys a list of {@link com.sap.sdm.repo.SdaDeployment}
 * s in the right order.
 */
public interface Undeployer {

  /**
   * Adds a <code>SdaDeployment</code> (or <code>DevelopmentComponentLine</code>)
   * to list of {@link UndeployItem}s. The containing deployment can be undeployed
   * in method undeploy().
   * @param componentName        Name of component to be undeployed. Must not be <code>null</code>.
   * @param componentVendor      Vendor of component to be undeployed. Must not be <code>null</code>.
   * @param componentLocation    Location of component to be undeployed. May be <code>null</code>
   *                             only if <code>componentVersion</code> is <code>null</code>.
   * @param componentVersion     Version of component to be undeployed. May be <code>null</code>.
   *                             If <code>componentVersion == null</code> then
   *                             a <code>DevelopmentComponentLine</code>
   *                             object is internally created.
   * @return UndeployItem
   * @throws NoSuchDeploymentException
   * @throws NullPointerException
   */
  public UndeployItem addItem(String componentName,
                              String componentVendor,
                              String componentLocation,
                              Version componentVersion)
            throws NoSuchDeploymentException;

  /**
   * Undeploys all <code>SdaDeployment</code>s which have been queued
   * by method {@link #addItem(String, String, String, Version)}.
   * The items are undeployed in the right order.
   *
   * @throws IllegalStateException
   */
  public void undeploy();

  /**
   * Thrown by addItem when no deployed SDA matches the given component attributes.
   */
  public class NoSuchDeploymentException extends Exception {

    public NoSuchDeploymentException(String text) {
      super(text);
    }

  }
}
