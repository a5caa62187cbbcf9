package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.sequential.deployment.Factory;

public final class SequentialDeploymentInitializer {

  /** Registers an implementation of the factory. */
  public  static void init() {
    // Must run before the Factory is used, or no implementation is registered.
    Factory.setInstance(FactoryImpl.INSTANCE);
  } // init

} // SequentialDeploymentInitializer
