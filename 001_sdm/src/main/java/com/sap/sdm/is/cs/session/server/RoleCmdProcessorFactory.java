/*
 * Builds a role's command processor, keyed by its role name.
 */
package com.sap.sdm.is.cs.session.server;

public interface RoleCmdProcessorFactory {
  public String getRoleName();
  public RoleCmdProcessor createRoleCmdProcessor(SessionView sessionView);
}
