/*
 * Contract for the per-role processor that receives a logged-in session's commands, plus a checked
 * exception type.
 */
package com.sap.sdm.is.cs.session.server;

import com.sap.sdm.is.cs.cmd.server.CmdProcessor;

public interface RoleCmdProcessor extends CmdProcessor {
  public String getRoleDescription();
  public void connectionToClientLost();

  public static class Exception extends java.lang.Exception {
    public Exception(String msg) {
      super(msg);
    }
  }
}
