/*
 * Supplies the monitor that proxy calls synchronize on; a null lock disables locking.
 */
package com.sap.sdm.is.cs.remoteproxy.client;

public interface ProxyLockHandler
{
  public Object getLock();
}
