/*
 * Logs in over a CmdClient connection with a hashed password, then builds the Client as a remote
 * proxy that fetches its connection through get and its exceptions through create. The cmdClient
 * field is shared state: passivateSession closes it, get reconnects and reopens the session on
 * next use, and closeSession sets closed so get refuses all further use. get and both
 * session-ending methods synchronize on this object.
 */
package com.sap.sdm.apiimpl.remote.client;

import com.sap.sdm.api.remote.Client;
import com.sap.sdm.api.remote.ClientSession;
import com.sap.sdm.api.remote.RemoteException;
import com.sap.sdm.api.remote.WrongPasswordException;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;
import com.sap.sdm.is.cs.remoteproxy.client.ExceptionFactory;
import com.sap.sdm.is.cs.remoteproxy.client.RemoteProxyClientFactory;
import com.sap.sdm.is.cs.session.common.CmdCloseSessionAccepted;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginAccepted;
import com.sap.sdm.is.cs.session.common.CmdReopenConnectionAccepted;
import com.sap.sdm.is.security.SecurityFactory;

import java.io.IOException;

/**
 * A session of an API client on the SDM server, logged in with the role "apiadmin". Its Client is
 * a remote proxy of the server's Client; the proxy's calls go over the connection of this session,
 * which is opened again for the session after passivateSession.
 */
final class APIClientSessionImpl
  implements ClientSession, CmdClientGetter, ExceptionFactory
{
  /**
   * ROLE and DESCRIPTION go into the login request built in the constructor.
   */
  private static final String ROLE = "apiadmin";
  private static final String DESCRIPTION = "API client";
  private static final int PROXY_CACHE_SIZE = 5000;

  /**
   * Kept so connect can open a new connection to the same server when get reconnects after
   * passivation.
   */
  private final int port;
  private final String host;
  private final int timeout;
  private final String sessionID;
  private final Client client;
  /**
   * The current connection; get replaces it when it is closed, so it cannot be final.
   */
  private CmdClient cmdClient;
  /**
   * Set only by closeSession; once true, get throws and the proxy can no longer reach the server.
   */
  private boolean closed = false;

  static ClientSession newInstance(int port, String host, String password,
      int loginTimeout) throws RemoteException
  {
    try {
      return new APIClientSessionImpl(port, host, password, loginTimeout, false);
    } catch (WrongPasswordException e) {
      // not flagged by the server, as no password exception was asked for
      throw new RemoteException(e.getMessage());
    }
  }

  /**
   * Asks the server to flag a wrong password, which then reaches the caller as
   * WrongPasswordException rather than RemoteException.
   */
  static ClientSession newInstanceIDE(int port, String host, String password,
      int loginTimeout) throws RemoteException, WrongPasswordException
  {
    return new APIClientSessionImpl(port, host, password, loginTimeout, true);
  }

  /**
   * Order matters: connect, hash, log in, and only on CmdLoginAccepted take the session ID and
   * create the proxy; each failure after connect closes the connection before throwing.
   */
  private APIClientSessionImpl(int port, String host, String password,
      int loginTimeout, boolean passwordExceptionWanted)
      throws RemoteException, WrongPasswordException
  {
    this.port = port;
    this.host = host;
    this.timeout = loginTimeout;
    cmdClient = connect();
    String hashedPW = SecurityFactory.getInstance().createHashedString(password).getSHAString();
    CmdIF answer = cmdClient.processCommandWithTimeout(CmdFactory.createCmdLoginRequest(
        null, ROLE, hashedPW, true, DESCRIPTION, passwordExceptionWanted));
    // Any other answer, including null (which failure reports as no answer), means the login
    // failed.
    if (!(answer instanceof CmdLoginAccepted)) {
      disconnect();
      if (answer instanceof CmdError && ((CmdError) answer).isWrongPasswordSupplied()) {
        throw new WrongPasswordException(((CmdError) answer).getErrorText());
      }
      throw new RemoteException(failure("Login to host \"" + host + "\", port " + port + " failed", answer));
    }
    // The session ID names this session in every later close, reopen and proxy command.
    sessionID = ((CmdLoginAccepted) answer).getSessionID();
    try {
      // This object is passed both as CmdClientGetter and as ExceptionFactory, so each proxy call
      // gets its connection from get and its failures from create.
      client = (Client) RemoteProxyClientFactory.getInstance().createNewClient(sessionID,
          getClass().getClassLoader(), this, null, this, PROXY_CACHE_SIZE)
          .createInitialProxy(Client.class.getName(), "create");
    } catch (java.lang.Exception e) {
      disconnect(); // ends the session on the server
      throw e instanceof RemoteException ? (RemoteException) e : new RemoteException(e.toString());
    }
  }

  public Client getClient()
  {
    return client;
  }

  /**
   * Closes the connection; the server keeps the session and its objects, and the next call of
   * the client opens a connection to it again.
   */
  public synchronized void passivateSession() throws RemoteException
  {
    // If the connection is already closed, connection() first reconnects and reopens; after
    // closeSession it throws RemoteException instead.
    CmdIF answer = connection().processCommand(
        CmdFactory.createCmdCloseConnection(sessionID));
    disconnect();
    // Only CmdError counts as failure; any other answer, including null, is accepted.
    if (answer instanceof CmdError) {
      throw new RemoteException(failure("Cannot passivate the session", answer));
    }
  }

  /**
   * Ends the session on the server; the client cannot be used any more.
   */
  public synchronized void closeSession() throws RemoteException
  {
    // The closed flag is set and the connection dropped whatever the answer, so even a failed
    // close leaves this object unusable.
    CmdIF answer = connection().processCommand(
        CmdFactory.createCmdCloseSession(sessionID));
    closed = true;
    disconnect();
    // Unlike passivateSession, success here requires exactly CmdCloseSessionAccepted.
    if (!(answer instanceof CmdCloseSessionAccepted)) {
      throw new RemoteException(failure("Cannot close the session", answer));
    }
  }

  // the connection of the remote proxy's calls
  public synchronized CmdClient get() throws CmdClientGetter.Exception
  {
    if (closed) {
      throw new CmdClientGetter.Exception("The session " + sessionID + " is closed.");
    }
    if (cmdClient.isClosed()) {
      try {
        cmdClient = connect();
      } catch (RemoteException e) {
        throw new CmdClientGetter.Exception(e.getMessage());
      }
      CmdIF answer = cmdClient.processCommandWithTimeout(
          CmdFactory.createCmdReopenConnection(sessionID));
      // On a refused reopen the new connection is closed again, so the next call retries from a
      // closed state.
      if (!(answer instanceof CmdReopenConnectionAccepted)) {
        disconnect();
        throw new CmdClientGetter.Exception(failure("Cannot reopen the session " + sessionID, answer));
      }
    }
    return cmdClient;
  }

  // failures of the remote proxy's calls
  public java.lang.Exception create(String errorText)
  {
    return new RemoteException(errorText);
  }

  /**
   * Adapts get to the declared RemoteException; callers already hold the lock, which Java lets get
   * take again.
   */
  private CmdClient connection() throws RemoteException
  {
    try {
      return get();
    } catch (CmdClientGetter.Exception e) {
      throw new RemoteException(e.getMessage());
    }
  }

  private CmdClient connect() throws RemoteException
  {
    try {
      return CmdClientFactory.getInstance().create(port, host, timeout);
    } catch (IOException e) {
      throw new RemoteException("Cannot connect to host \"" + host + "\", port " + port + ": "
          + e.getMessage());
    }
  }

  /**
   * Swallows the IOException so that cleanup does not replace the failure being reported.
   */
  private void disconnect()
  {
    try {
      cmdClient.close();
    } catch (IOException e) {
      // closed anyway
    }
  }

  /**
   * For example, a null answer to closeSession gives "Cannot close the session: no answer", a
   * CmdError adds its error text, and any other answer is named by getMyName.
   */
  private static String failure(String text, CmdIF answer)
  {
    return text + ": " + (answer == null ? "no answer"
        : answer instanceof CmdError ? ((CmdError) answer).getErrorText()
        : "unexpected answer " + answer.getMyName());
  }
}
