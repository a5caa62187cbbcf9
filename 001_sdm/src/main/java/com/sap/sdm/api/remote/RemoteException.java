package com.sap.sdm.api.remote;

/**
 * Thrown when a call of the remote API fails on its way to or on the SDM server: the connection
 * or the login fails, or the server cannot process the call.
 */
public class RemoteException extends Exception
{
  /**
   * Carries only a message; no cause is kept.
   */
  public RemoteException ( String message )
  {
    super( message );
  }
}
