/*
 * Runs one synchronization pass and reports its outcome as a result.
 */
package com.sap.sdm.app.cvers.deplobs;

public interface CVersSyncer {

  CVersSyncResult sync();

}
