package com.sap.sdm.api.remote;

/**
 * Entry point of the remote API. It tells the version of the API, which the
 * server hands to a client at login and the version commands print.
 */
public class ClientSessionFactory
{
  /**
   * The version of this API.
   */
  private static final int APICLIENTVERSION = 1;

  /**
   * Only static members, so no instances are made.
   */
  private ClientSessionFactory () {;}

  /**
   * @return the version of this API
   */
  public static int getAPIClientVersion ()
  {
    // Fixed at 1; the server reports its own version through Client.getAPIServerVersion.
    return APICLIENTVERSION;
  }
}
