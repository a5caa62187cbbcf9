package com.sap.sdm.apiimpl.remote.server;

import com.sap.sdm.api.local.Client;
import com.sap.sdm.api.remote.ClientSessionFactory;
import com.sap.sdm.apiimpl.local.ClientFactoryImpl;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.filetransfer.server.FileTransferProcessor;
import com.sap.sdm.is.cs.filetransfer.server.FileTransferProcessorFactory;
import com.sap.sdm.is.cs.remoteproxy.server.InitialCallBack;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServer;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServerFactory;
import com.sap.sdm.is.cs.session.common.CmdCloseConnection;
import com.sap.sdm.is.cs.session.common.CmdCloseSession;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginRequest;
import com.sap.sdm.is.cs.session.server.RoleCmdProcessor;
import com.sap.sdm.is.cs.session.server.SessionView;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Session-side handler for the "apiadmin" role: handles close, logout and login itself and routes
 * every other command through a map keyed by command class name.
 */
final class ApiClientRoleCmdProcessor
  implements RoleCmdProcessor, CmdSource, InitialCallBack {
  
  // logging
  private static final Logger log = Logger.getLogger();
  
  // version
  private static final int APISERVERVERSION =
    ClientSessionFactory.getAPIClientVersion();
  
  // map of command processors
  private final Map cmdProcessorMap = new HashMap();

  // default command processor
  private CmdProcessor defaultCP;

  // the client instance for remote use
  private final Client clientInstance = ClientFactoryImpl.getFactory().createClientForRemoteUse();

  // a reference to the session we are assigned to
  private final SessionView sessionView;

  // flag indicating that close has been announced
  private boolean isCloseAnnounced = false;

  // construction only via factory!
  ApiClientRoleCmdProcessor(SessionView sessionView) {
    this.sessionView = sessionView;
  }

  // CmdSource implementation for RoleCmdProcessor
  public void connectionToClientLost() {
    // if close was not announced: perform pending cleanup.
    if (!isCloseAnnounced) {
      // cleanup
      cleanUp();
      
      // invalidate session
      sessionView.invalidate();
    }
  }
  
  // implementation of RoleCmdProcessor
  public String getRoleDescription() {
    return "An administrator logged in via API";
  }
  
  /**
   * Close and login commands are checked before the map lookup, so a registered processor for
   * those classes is never consulted.
   */
  public CmdIF process(CmdIF command) {
    if (command instanceof CmdCloseConnection) {
      return processCloseConnection((CmdCloseConnection) command);
    } else if (command instanceof CmdCloseSession) {
      return processCloseSession((CmdCloseSession) command);
    } else if (command instanceof CmdLoginRequest) {
      return processLoginRequest((CmdLoginRequest) command);
    }
    
    // now do some work
    CmdProcessor cp = (CmdProcessor) cmdProcessorMap.get(command.getClass().getName());

    // Unknown commands fall back to the default processor; only when that is unset does the caller
    // receive a command error instead of an exception.
    if (cp == null) {
      if (defaultCP == null) {
        String errText = "Cannot process command " + command.getMyName();
        log.error(errText);
        // no default processor -> return command error
        return CmdErrorFactory.createCmdError(errText);
      } else {
        cp = defaultCP;
      }
    }
    // execute command and return response
    return cp.process(command);
  }
  
  /**
   * The key must equal the command's fully qualified class name, since process() looks it up via
   * getClass().getName(); a second registration under the same name replaces the first.
   */
  public void registerProcessor(String cmdPrototypeName, CmdProcessor cp) {
    cmdProcessorMap.put(cmdPrototypeName, cp);
  }
  
  public void setDefaultProcessor(CmdProcessor cp) {
    defaultCP = cp;
  }
  
  // implementation for InitialCallBack interface
  public InitialCallBack.Key getKey() {
    // The remote side obtains the shared client instance by asking for Client's "create" under
    // this key.
    return new InitialCallBack.Key(Client.class.getName(), "create");
  }
  
  public Object createInitialObject() {
    return clientInstance;
  }
  
  // private stuff
  private void cleanUp() {
    // discard client instance
    ClientFactoryImpl.getFactory().invalidateClient(clientInstance);
  }
  
  /**
   * Closing only the connection keeps the client instance alive and passivates the session;
   * setting the flag first stops connectionToClientLost() from cleaning up when the link then
   * drops.
   */
  private CmdIF processCloseConnection(CmdCloseConnection cmdClose) {
    // no cleanup here, just announce close
    isCloseAnnounced = true;
    
    // initiate passivation of session
    sessionView.passivate();
    
    // return close command
    return cmdClose;
  }
  
  /**
   * Logout discards the client and invalidates the session; the reply is built from the command's
   * session ID before invalidation, and the flag suppresses a second cleanup on connection loss.
   */
  private CmdIF processCloseSession(CmdCloseSession cmdClose) {
    CmdIF result = null;
    
    // cleanup after logout
    cleanUp();
    
    // create the reply
    result = CmdFactory.createCmdCloseSessionAccepted(cmdClose.getSessionID());
    
    // invalidate the session altogether
    sessionView.invalidate();
    
    // announce close
    isCloseAnnounced = true;
    
    return result;
  }
  
  /**
   * Each login registers this object as command source and initial callback on a new proxy server
   * and a new file transfer processor, so they can register their processors here.
   */
  private CmdIF processLoginRequest(CmdLoginRequest cmdLoginRequest) {
    // create remote proxy server
    RemoteProxyServer rps = RemoteProxyServerFactory.getInstance().createRemoteProxyServer();
    // configure independent command source on it
    rps.configureCmdSource(this);
    rps.addInitialCallBack(this);
    
    // create file transfer processor
    FileTransferProcessor ftp =
      FileTransferProcessorFactory.create();
    ftp.configureCmdSource(this);
    
    // create loginAccepted command
    return CmdFactory.createCmdLoginAccepted(sessionView.getSessionID(),
                                             String.valueOf(APISERVERVERSION));
  }
}
