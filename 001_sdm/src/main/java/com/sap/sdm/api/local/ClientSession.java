/*
 * Session around a Client, with calls to passivate or close the session.
 */
package com.sap.sdm.api.local;

public interface ClientSession
{
  public abstract Client getClient ();
  public abstract void passivateSession ();
  public abstract void closeSession ();
}
