/*
 * Gives the client log as a URL-like location or as text lines.
 */
package com.sap.sdm.api.remote;

import java.io.IOException;

public interface ClientLog
{
  public URLMimic getAsURL() throws RemoteException;


  public String[] getAsStrings() throws IOException, RemoteException;
}
