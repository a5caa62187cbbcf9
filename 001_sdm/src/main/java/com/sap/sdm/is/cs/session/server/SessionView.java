/*
 * Lets a role processor end its session or release its binding.
 */
package com.sap.sdm.is.cs.session.server;

public interface SessionView {
  public void invalidate();
  public void passivate();
  public String getSessionID();
}
