package com.sap.sdm.api.remote;

/**
 * Thrown when the SDM server refuses a login because of a wrong password.
 */
public class WrongPasswordException extends Exception
{
  /**
   * Not a RemoteException, so callers catch it apart from connection failures.
   */
  public WrongPasswordException ( String message )
  {
    super( message );
  }
}
