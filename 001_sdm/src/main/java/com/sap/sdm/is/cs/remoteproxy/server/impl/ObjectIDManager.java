/*
 * Issues instance IDs as decimal strings from one static counter, so the first ID is "0".
 */
package com.sap.sdm.is.cs.remoteproxy.server.impl;

class ObjectIDManager {

  private static int currentID = -1;

  private ObjectIDManager() {
  }

  static String getNewID() {
    currentID++;
    return Integer.toString(currentID);
  }

  static String getCurrentID() {
    return Integer.toString(currentID);
  }

}
