/*
 * Registers this package's singleton process view and flow factory with their public abstract
 * types, the only way code outside the package reaches these package-private classes.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;

public final class DeploymentProcessViewInitializer {
  public static void init() {
    DeploymentProcessView.setInstance(DeploymentProcessViewImpl.INSTANCE);
    VFlowFactory.setInstance(VFlowFactoryImpl.INSTANCE);
  }
}
