/*
 * Adapts the proxy client's exception hook so that each reported error message becomes a
 * RemoteException with that message.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.remote.client;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.is.cs.remoteproxy.client.ExceptionFactory;

final class RemoteExceptionFactory implements ExceptionFactory {

  public /* implements ExceptionFactory */ Exception create(String msg) {
    return new RemoteException(msg);
  }
}
