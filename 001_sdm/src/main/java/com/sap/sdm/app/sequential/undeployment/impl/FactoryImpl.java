/*
 * Concrete factory that SequentialUndeploymentInitializer.init installs; each call returns a new
 * undeployer with its own empty queue.
 */
package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.sequential.undeployment.Factory;
import com.sap.sdm.app.sequential.undeployment.Undeployer;

final class FactoryImpl extends Factory {

  private FactoryImpl() {}

  final static Factory INSTANCE = new FactoryImpl ();


  public Undeployer createUndeployer() {
    return new UndeployerImpl();
  }


}
