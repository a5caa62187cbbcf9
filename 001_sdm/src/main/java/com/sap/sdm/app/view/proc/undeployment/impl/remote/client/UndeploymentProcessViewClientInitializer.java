package com.sap.sdm.app.view.proc.undeployment.impl.remote.client;

import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;

/**
 *
 * Registers the remote client implementation of the undeployment process
 * view as the <code>Factory</code> instance.
 *
 */
public final class UndeploymentProcessViewClientInitializer {

  /**
   *
   * Installs a factory whose <code>createProcess()</code> returns
   * <code>VUndeploymentProcess</code> proxies obtained via the given
   * <code>CmdClientGetter</code>.
   *
   * @param cmdClientGetter the CmdClientGetter used by the remote proxy client.
   */
  public static void init(CmdClientGetter cmdClientGetter) {
    // Replaces whatever Factory instance is installed. Later createProcess calls go through this
    // getter, so call this before the first use of the factory.
    Factory.setInstance(new FactoryImpl(cmdClientGetter));
  }
}
