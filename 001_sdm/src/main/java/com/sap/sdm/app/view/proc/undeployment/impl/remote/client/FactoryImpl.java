/*
 * Creates client-side undeployment process views that are proxies to a remote implementation. A
 * static initializer reads the proxy cache size from a properties resource once per class load.
 * Each createProcess call then builds a new remote proxy client with that cache size and the
 * command client getter given at construction, and asks it for the initial process proxy.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.remote.client;

import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.diag.IP;
import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClient;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClientFactory;
import com.sap.sdm.util.log.Trace;

final class FactoryImpl extends Factory {

  private static final Trace trace
    = Trace.getTrace(FactoryImpl.class);

  private static final int DEFAULT_CACHE_SIZE = 5000;

  private static final int CACHE_SIZE;

  static {
    trace.debug("Try to load com"
                + ".sap.sdm.app.view.proc.undeployment.impl.remote.client");
    int cacheSize;
    try {
      IP.loadFromResource(FactoryImpl.class,
                          "/com/sap/sdm/app/view/proc/undeployment/"
                          +"impl/remote/client/Factory.properties");
      String cacheSizeString
        = IP.getIP().get("com.sap.sdm.app.view.proc.undeployment."
                        +"impl.remote.client.cacheSize");
      // A missing property arrives here as null, which parseInt rejects with
      // NumberFormatException, so it also falls back to the default; a value such as "abc"
      // likewise gives 5000.
      cacheSize = Integer.parseInt(cacheSizeString);
      trace.debug("...succeeded");
    } catch (NumberFormatException e) {
      trace.debug("...not succeeded: " + e);
      cacheSize =  DEFAULT_CACHE_SIZE;
    } catch (DiagException e) {
      // A DiagException from loading or reading the properties also leaves the default in place
      // instead of failing class initialization.
      trace.debug("...not succeeded: " + e);
      cacheSize =  DEFAULT_CACHE_SIZE;
    }
    trace.debug("Cache size set to " + cacheSize);
    CACHE_SIZE = cacheSize;
  }

  private final CmdClientGetter cmdClientGetter;

  FactoryImpl(CmdClientGetter cmdClientGetter) {
    this.cmdClientGetter = cmdClientGetter;
  }

  public /* extends Factory */
  VUndeploymentProcess createProcess() throws RemoteException {

    // A new proxy client is built on every call, and the RemoteExceptionFactory lets it report its
    // errors as RemoteException.
    RemoteProxyClient rpc
      = RemoteProxyClientFactory.getInstance()
      .createNewClient("Undeployment process constant ID",
                       getClass().getClassLoader(),
                       cmdClientGetter,
                       null,
                       new RemoteExceptionFactory(),
                       CACHE_SIZE
                      );

    Object process;
    try {
      process = rpc.createInitialProxy(VUndeploymentProcess.class.getName(),
                                       "create"
                                      );
    } catch (Exception e) {
      // Any creation failure is rethrown as RemoteException carrying only the original message.
      throw new RemoteException(e.getMessage());
    }

    return (VUndeploymentProcess)process;
  }
}
