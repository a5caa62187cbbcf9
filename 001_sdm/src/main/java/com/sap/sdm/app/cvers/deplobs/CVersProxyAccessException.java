/*
 * Checked exception for failures to reach or update the component version store.
 */
package com.sap.sdm.app.cvers.deplobs;

public class CVersProxyAccessException
  extends Exception {

  public CVersProxyAccessException() {   
  }

  public CVersProxyAccessException(String msg) {
    super(msg);
  }

}
