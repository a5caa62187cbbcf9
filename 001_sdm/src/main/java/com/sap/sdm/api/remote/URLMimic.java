/*
 * Protocol, host, port and file of a URL, each fetched by a separate remote call.
 */
package com.sap.sdm.api.remote;

public interface URLMimic
{
  public String getProtocol() throws RemoteException;
  public String getHost() throws RemoteException;
  public int getPort() throws RemoteException;
  public String getFile() throws RemoteException;
}
