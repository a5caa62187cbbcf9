package com.sap.sdm.apiimpl.remote.client;

import com.sap.sdm.api.remote.ClientSession;
import com.sap.sdm.api.remote.RemoteException;
import com.sap.sdm.api.remote.WrongPasswordException;

/**
 * Implementation of API client session factory. This class creates instances of
 * API client sessions.
 * 
 * 
 */
public class APIClientSessionFactoryImpl
{
  // Initializing static part
  static
  {
    // This runs once, when the class is first used, before any session can be created through it.
    APIClientInitializer.init();
  }

  /**
   * Creation of API Client Session.
   * 
   * @return ClientSession object
   * @throws RemoteException
   *           e.g. if communication over socket fails
   */
  public static ClientSession createAPIClientSession(int port, String host,
      String password, int loginTimeout) throws RemoteException
  {
    // Checked failures reach the caller only as RemoteException. The IDE variant declares
    // WrongPasswordException separately.
    return APIClientSessionImpl.newInstance(port, host, password,
        loginTimeout);
  }

  /**
   * Creation of API Client Session for usage in IDE.
   * 
   * @param port
   *          server port
   * @param host
   *          server host
   * @param password
   *          login password
   * @param loginTimeout
   *          login timeout
   * @return ClientSession object
   * @throws RemoteException
   *           e.g. if communication over socket fails
   * @throws WrongPasswordException
   *           if a wrong password was entered
   */
  public static ClientSession createAPIClientSessionIDE(int port,
      String host, String password, int loginTimeout)
      throws RemoteException, WrongPasswordException
  {
    // Differs from createAPIClientSession in that a rejected password is declared as its own
    // WrongPasswordException.
    return APIClientSessionImpl.newInstanceIDE(port, host, password,
        loginTimeout);
  }
}
