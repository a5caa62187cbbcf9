/*
 * Per-connection gatekeeper that routes each incoming command by whether this processor already
 * owns a session in the shared SessionManager. An unbound processor may only log in or reopen an
 * existing session; a bound one may log off or have everything else forwarded to the session's
 * role processor. Login authenticates the credentials, picks the role factory registered under the
 * requested role, creates a session bound to this processor, and lets the new role processor
 * answer the login request. Role factories must be registered before any login that names them.
 */
package com.sap.sdm.is.cs.session.server;

import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginRequest;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;
import com.sap.sdm.is.cs.session.common.CmdReopenConnection;
import com.sap.sdm.security.auth.AuthenticationException;
import com.sap.sdm.security.auth.LoginInfo;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

public final class SessionCmdProcessor implements CmdProcessor {
  private static final Logger log = Logger.getLogger();

  private final Map rcpFactoryMap = new HashMap();

  /**
   * Registering a second factory with the same role name replaces the first.
   */
  public void registerRoleCmdProcessorFactory(RoleCmdProcessorFactory rcpFactory) {
    rcpFactoryMap.put(rcpFactory.getRoleName(), rcpFactory);
  }

  public void configureCmdSource(CmdSource cmdSource) {
    cmdSource.setDefaultProcessor(this);
  }

  public CmdIF process(CmdIF inputCommand) {
    // A null session means this processor is not bound: it never logged in, or its session was
    // checked in or invalidated.
    if (SessionManager.getInstance().getSession(this) == null) {
      if (inputCommand instanceof CmdLoginRequest) {
        return login((CmdLoginRequest)inputCommand);
      }
      if (inputCommand instanceof CmdReopenConnection) {
        return reopenConnection((CmdReopenConnection)inputCommand);
      }
      else {
        // Any other command on an unbound processor is refused with an error reply rather than an
        // exception.
        String msg =
          new StringBuffer()
          .append("This connection is not authentified. In this state the command ")
          .append(inputCommand.getMyName())
          .append(" is not supported.")
          .toString();
        log.error(msg);
        return CmdErrorFactory.createCmdError(msg);        
      }
    }
    else {
      // A bound processor can neither log in again nor take over a second session.
      if (inputCommand instanceof CmdLoginRequest
          || inputCommand instanceof CmdReopenConnection) {
        String msg =
          new StringBuffer()
          .append("This connection is already authentified. In this state the command ")
          .append(inputCommand.getMyName())
          .append(" is not supported.")
          .toString();
        log.error(msg);
        return CmdErrorFactory.createCmdError(msg);        
      }
      else if (inputCommand instanceof CmdLogoffRequest) {
        return logoff((CmdLogoffRequest) inputCommand);
      }
      else {
        // All other commands go to the role processor attached at login, with no further checks
        // here.
        return SessionManager.getInstance().getSession(this).getRoleCmdProcessor().process(inputCommand);
      }
    }    
  }  

  /**
   * Binds this processor to an existing session by ID. It fails when the ID is unknown or the
   * session is still bound to another processor, which lasts until that binding is checked in
   * through SessionView.passivate or the session is invalidated.
   */
  private CmdIF reopenConnection(CmdReopenConnection cmdReopenRequest) {
    try {
      SessionManager.getInstance().checkOutSession(cmdReopenRequest.getSessionID(), this);
    }
    catch(SessionManager.ManagerException e) {
      String errText = new StringBuffer().append("Cannot reopen connection: ").append(e.getMessage()).toString();
      log.error(errText);
      return CmdErrorFactory.createCmdError(errText);
    }
    
    return CmdFactory.createCmdReopenConnectionAccepted(cmdReopenRequest.getSessionID());
  }

  private CmdIF login(CmdLoginRequest cmdLoginRequest) {
    CmdIF result;
    // Only one session may exist at a time across all processors. While any session exists, login
    // is refused, and the error lists every session as ID / role / logon description.
    if (SessionManager.getInstance().getNumberOfSessions() > 0) {
      StringBuffer errText = new StringBuffer();
      errText.append(
          new StringBuffer()
              .append("Cannot log in. There are already active sessions: ")
              .append(Constants.EOL)
              .toString());
      Session[] sessions;
      sessions = SessionManager.getInstance().getAllSessions();          
      for (int i=0 ; i<sessions.length ; i++) {
        errText.append("Session id ");
        errText.append(sessions[i].getSessionID());
        errText.append(" / ");
        errText.append(sessions[i].getRoleDescription());
        errText.append(" / ");
        errText.append(sessions[i].getLogonDescription());
        errText.append(Constants.EOL);
      }
      log.error(errText.toString());
      result = CmdErrorFactory.createCmdError(errText.toString());
    }
    else {
      SDMAuthenticator sdmAuthenticator;
      sdmAuthenticator = SDMAuthenticatorFactory.getInstance().createAuthenticator();
      try {
        // Authentication runs before the role lookup, so bad credentials are reported even when
        // the role is unknown.
        sdmAuthenticator.doAuthenticate(
          new LoginInfo(cmdLoginRequest.getMyName(), cmdLoginRequest.getPassword(), cmdLoginRequest.isHashed()));
      } catch(AuthenticationException authe) {
        String errText = authe.getMessage();
        log.error(errText);
        // The request chooses between the two-argument error form and the plain error.
        if (cmdLoginRequest.isPasswordExceptionWanted()) {
          return CmdErrorFactory.createCmdError(errText, true);
        }
        else {
          return CmdErrorFactory.createCmdError(errText);
        }
      }

      // The requested role must match a name given to registerRoleCmdProcessorFactory; otherwise
      // no session is created.
      RoleCmdProcessorFactory rcpFactory =
          (RoleCmdProcessorFactory)rcpFactoryMap.get(cmdLoginRequest.getRole());
      if (rcpFactory == null) {
        String errText =
          new StringBuffer()
            .append("Logon rejected due to unknown role ")
            .append(cmdLoginRequest.getRole())
            .toString();
        log.error(errText);
        result = CmdErrorFactory.createCmdError(errText);
      }
      else {
        // createSession returns nothing, so the new session is fetched back through this
        // processor's binding. The role processor receives a SessionView so it can invalidate or
        // passivate the session itself.
        SessionManager.getInstance().createSession(cmdLoginRequest.getDescription(), this);
        Session session = SessionManager.getInstance().getSession(this);
        session.setRoleCmdProcessor(rcpFactory.createRoleCmdProcessor( new SessionViewImpl(session) ));
        // The login reply comes from the role processor, which sees the same login request.
        result = session.getRoleCmdProcessor().process(cmdLoginRequest);
      }
    }
    return result;
  }

  /**
   * Forwards the logoff to the role processor first, while the session still exists. It then
   * removes the session and its binding, so the next command here is treated as unauthenticated.
   */
  private CmdIF logoff(CmdLogoffRequest cmdLogoffRequest) {
    CmdIF result;
    Session session = SessionManager.getInstance().getSession(this);
    result = session.getRoleCmdProcessor().process(cmdLogoffRequest);          
    SessionManager.getInstance().setInvalid(session.getSessionID());
    log.info("Request for Logoff accepted");
    return result;
  }
  
  /**
   * Only notifies the role processor; the session stays registered and bound to this processor, so
   * nothing is removed here.
   */
  public void connectionClosed() {
    Session session = SessionManager.getInstance().getSession(this);
    if (session != null) {
      session.getRoleCmdProcessor().connectionToClientLost();
    }    
  }
}
