package com.sap.sdm.app.cvers.deplobs;

/**
 *
 * The different kind of result of a sync process. Completely ok/failure/mixed
 */
public class CVersSyncResultType {

  /**
   * Updating the CVers with all component elements succeeded.
   */
  public static final CVersSyncResultType CVERS_SYNC_OK =
    new CVersSyncResultType(0, "OK");

  /**
   * Updating the CVers with some component elements succeeded, some not.
   */
  public static final CVersSyncResultType CVERS_SYNC_PARTIALLY_FAILED =
      new CVersSyncResultType(1, "Some updates of the component status failed");

  /**
   * Updating the CVers with all component elements failed.
   */
  public static final CVersSyncResultType CVERS_SYNC_FAILED =
      new CVersSyncResultType(2, "There is a general problem with updates of the " +
                              "component status");



  /**
   * The numeric type code and text are stored but not exposed by any accessor, so the constants
   * are compared by identity.
   */
  private CVersSyncResultType(int type, String text) {
    this.type = type;
    this.text = text;
  }

  private int type = -1;
  private String text = null;
}
