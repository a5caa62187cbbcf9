/*
 * Single shared factory for the "apiadmin" role: it reports that role name and hands out command
 * processors for API client sessions.
 */
package com.sap.sdm.apiimpl.remote.server;

import com.sap.sdm.is.cs.session.server.RoleCmdProcessor;
import com.sap.sdm.is.cs.session.server.RoleCmdProcessorFactory;
import com.sap.sdm.is.cs.session.server.SessionView;

public final class ApiClientRoleCmdProcessorFactory
  implements RoleCmdProcessorFactory {

  // singleton
  private static final RoleCmdProcessorFactory INSTANCE =
    new ApiClientRoleCmdProcessorFactory();

  private ApiClientRoleCmdProcessorFactory() {
  }

  public static RoleCmdProcessorFactory getInstance() {
    return INSTANCE;
  }

  public String getRoleName() {
    return APIADMINROLE;
  }

  /**
   * Each call returns a new processor tied to the given session view, so sessions never share
   * processor state.
   */
  public RoleCmdProcessor createRoleCmdProcessor(SessionView sessionView) {
    return new ApiClientRoleCmdProcessor(sessionView);
  }
  
  private static final String APIADMINROLE = "apiadmin";
}
