package com.sap.sdm.app.sequential.undeployment.impl;

import com.sap.sdm.app.sequential.undeployment.Factory;

/**
 * Utility class to initialize the sequential undeployment, which
 * has to be called by application before any instances
 * of interface {@link com.sap.sdm.app.sequential.undeployment.Undeployer} are used.
 */
public final class SequentialUndeploymentInitializer {

  /**
   * Initializes the sequential undeployment, has to be called
   * before any object of class <code>Undeployer</code> is created
   */
  public static void init() {
    // Must run before any Undeployer is created, otherwise the sequential Factory.getInstance()
    // returns null.
    Factory.setInstance(FactoryImpl.INSTANCE);
  }

}
