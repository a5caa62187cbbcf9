/*
 * Mutable sync result whose counters are incremented within the package; type and text come from
 * their setters when set, otherwise they are derived from the failure and success counts.
 */
package com.sap.sdm.app.cvers.deplobs.impl;

import com.sap.sdm.app.cvers.deplobs.CVersSyncResult;
import com.sap.sdm.app.cvers.deplobs.CVersSyncResultType;

public class CVersSyncResultImpl
  implements CVersSyncResult {

  public int getTotal() {
    return failed + success;
  }

  public int getFailed() {
    return failed;
  }

  public int getSuccesses() {
    return success;
  }

  public CVersSyncResultType getResultType() {
    // Without an explicit type: failures plus successes give partially failed, failures only give
    // failed, no failures (even zero counts) give OK; e.g. 2 failed, 3 succeeded gives partially
    // failed.
    if (null == resultType) {
      if (0 < failed) {
        if (0 < success) {
          return CVersSyncResultType.CVERS_SYNC_PARTIALLY_FAILED;
        }

        return CVersSyncResultType.CVERS_SYNC_FAILED;
      }

      return CVersSyncResultType.CVERS_SYNC_OK;
    }

    return resultType;
  }

  public String getResultText() {
    // The default text follows the same three cases as getResultType.
    if (null == resultText) {
      if (0 < failed) {
        if (0 < success) {
          return "system component version store update partially failed";
        }

        return "system component version store update failed completely.";
      }

      return "system component version store update was OK.";
    }

    return resultText;
  }

  void incrementFailed() {
    failed++;
  }

  void incrementSuccesses() {
    success++;
  }

  void setResultText(String text) {
    this.resultText = text;
  }

  void setResultType(CVersSyncResultType type) {
    this.resultType = type;
  }

  private int success = 0;
  private int failed = 0;
  private String resultText = null;
  private CVersSyncResultType resultType = null;

}
