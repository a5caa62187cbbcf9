/*
 * Integer codes for the state of a deployment action, running from UNKNOWN at 0 through
 * ACTIONSKIPPED at 6, plus a pseudo state at 7.
 */
package com.sap.sdm.app.view.proc.deployment;

public interface VDeploymentActionStates {
  public static final int UNKNOWN                    = 0;
  public static final int BEFOREACTION               = 1;
  public static final int ACTIONINPROGRESS           = 2;
  public static final int ACTIONFINISHEDSUCCESSFUL   = 3;
  public static final int ACTIONFINISHEDNOTSUCCESSFUL = 4;
  public static final int ACTIONFINISHEDWARNING      = 5;
  public static final int ACTIONSKIPPED              = 6;
  public static final int PSEUDOACTIONSTATE          = 7;
}
