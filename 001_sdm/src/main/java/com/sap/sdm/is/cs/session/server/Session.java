/*
 * Holds one session's fixed ID and logon description plus the role processor that serves it; only
 * same-package code can create it or set its processors.
 */
package com.sap.sdm.is.cs.session.server;

public class Session {
  private final String logonDescription;
  private final String sessionID;
  private RoleCmdProcessor rcp;
  private SessionCmdProcessor scp;

  Session(String sessionID, String logonDescription) {
    this.sessionID = sessionID;
    this.logonDescription = logonDescription;
  }
  
  public String getSessionID() {
    return sessionID;
  }

  /**
   * The role processor must be set first; before that this throws NullPointerException.
   */
  public String getRoleDescription() {
    return rcp.getRoleDescription();
  }
  
  public String getLogonDescription() {
    return logonDescription;
  }

  void setRoleCmdProcessor(RoleCmdProcessor rcp) {
    this.rcp = rcp;
  }
  
  RoleCmdProcessor getRoleCmdProcessor() {
    return rcp;
  }
  
  void setCurrentSessionCmdProcessor(SessionCmdProcessor scp) {
    this.scp = scp;
  }
}
