/*
 * Eager singleton that returns a new SessionCmdProcessor on every call, so each processor can be
 * bound to its own session.
 */
package com.sap.sdm.is.cs.session.server;

public final class SessionCmdProcessorFactory {
  private final static SessionCmdProcessorFactory INSTANCE =
    new SessionCmdProcessorFactory();
  
  private SessionCmdProcessorFactory() { }
  
  public static SessionCmdProcessorFactory getInstance() {
    return INSTANCE;
  }
  
  public SessionCmdProcessor createSessionCmdProcessor() {
    return new SessionCmdProcessor();
  }
}
