package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Deployer;
import com.sap.sdm.app.sequential.deployment.Factory;

/** implementation of the factory */
final class FactoryImpl extends Factory {

  /** singleton instance */
  static final Factory INSTANCE =
    new FactoryImpl();

  /** one singleton instance is sufficient */
  private FactoryImpl () {
    // Creation only through INSTANCE, so the registered factory is the single one.
    super();
  } // <init>

  public DeployItem createDeployItem (String sduFilename) {
    // Items must come from this factory, since the deployer rejects other DeployItem
    // implementations.
    return new DeployItemImpl (sduFilename);
  } // createDeployItem

  public Deployer createDeployer () {
    return new DeployerImpl(); 
  } // createDeployer

} // FactoryImpl
