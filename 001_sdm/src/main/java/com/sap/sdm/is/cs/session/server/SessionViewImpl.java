/*
 * Adapter that applies the view's operations to one fixed session, by session ID, through the
 * SessionManager singleton.
 */
package com.sap.sdm.is.cs.session.server;

final class SessionViewImpl implements SessionView {
  private final Session mySession;

  SessionViewImpl(Session mySession) {
    this.mySession = mySession;
  }

  public void invalidate() {
    SessionManager sm = SessionManager.getInstance();
    sm.setInvalid(mySession.getSessionID());
  }

  /**
   * Unbinds the processor but keeps the session, so a later reopen can check it out again.
   */
  public void passivate() {
    SessionManager.getInstance().checkInSession(mySession.getSessionID());
  }

  public String getSessionID() {
    return mySession.getSessionID();
  }
}
