package com.sap.sdm.app.cvers.deplobs;

/**
 * Counts of a sync run; the total equals failures plus successes.
 */
public interface CVersSyncResult {

  /**
   * Gets the sum of the successes and the failures that happened during
   * the sync process.
   * @return the total.
   */
  int getTotal();

  /**
   * The number of failures that occurred during the sync process.
   * @return failures.
   */
  int getFailed();

  /**
   * The number of successes that occurred during the sync process.
   * @return the successes.
   */
  int getSuccesses();

  /**
   * The type of the result.
   * @return a CVers-Type.
   */
  CVersSyncResultType getResultType();

  String getResultText();
}
