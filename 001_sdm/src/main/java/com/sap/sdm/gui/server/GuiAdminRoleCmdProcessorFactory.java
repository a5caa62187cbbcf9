/*
 * Singleton factory for the "admin" role. Each call builds a new GuiAdminRoleCmdProcessor bound to
 * the given session view.
 */
package com.sap.sdm.gui.server;

import com.sap.sdm.is.cs.session.server.RoleCmdProcessor;
import com.sap.sdm.is.cs.session.server.RoleCmdProcessorFactory;
import com.sap.sdm.is.cs.session.server.SessionView;

public final class GuiAdminRoleCmdProcessorFactory
  implements RoleCmdProcessorFactory {
  
  private static final RoleCmdProcessorFactory INSTANCE =
    new GuiAdminRoleCmdProcessorFactory();
  
  private static final String ADMINROLE = "admin";
  
  public static RoleCmdProcessorFactory getInstance() {
    return INSTANCE;
  }
  
  public String getRoleName() {
    return ADMINROLE;
  }
  
  /**
   * A fresh processor per call means that processor registrations and the reread flag are never
   * shared between sessions.
   */
  public RoleCmdProcessor createRoleCmdProcessor(SessionView sessionView) {
    return new GuiAdminRoleCmdProcessor(sessionView);
  }
    
}
