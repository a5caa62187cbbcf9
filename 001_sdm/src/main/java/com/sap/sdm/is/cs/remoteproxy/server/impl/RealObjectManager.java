/*
 * Keeps the server's registry of real objects that have been handed to clients, mapping each
 * object by identity to one string ID and back again. storeRealObject reuses an existing ID for
 * the same instance, getRealObjectByID resolves the IDs in incoming calls, and
 * removeRealObjectsByID drops both mappings. All three methods synchronize on the manager, so the
 * two maps change together.
 */
package com.sap.sdm.is.cs.remoteproxy.server.impl;

import com.sap.sdm.util.IdentityHashKey1;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

final class RealObjectManager {

  private static final Logger log = Logger.getLogger();
  


  static RealObjectManager createNewManager() {
    return new RealObjectManager();
  }

  /**
   *  Map&lt;String, Object&gt; from InstanceIds to real objects
   */
  private final Map idToRealObjectMap = new HashMap(100);
  /**
   *  Map&lt;IdentityHashKey, String&gt; from real objects to InstanceIds
   */
  private final Map realObjectToIDMap = new HashMap(100);
  
  private RealObjectManager() {
  }

  synchronized String/*InstanceID*/ storeRealObject(final Object/*realObject*/ realObject) {
    // Keyed by identity, so two equal but distinct objects still get separate IDs.
    final IdentityHashKey1 key = new IdentityHashKey1(realObject);
    // realObject already stored?
    if(this.realObjectToIDMap.containsKey(key)) {
      return (String)this.realObjectToIDMap.get(key);
    } else {
      final String id = ObjectIDManager.getNewID();
      this.idToRealObjectMap.put(id, realObject);
      this.realObjectToIDMap.put(key, id);
      return id;
    }
  }
  synchronized Object/*realObject*/ getRealObjectByID(final String/*realObjectID*/ realObjectID) {
    return this.idToRealObjectMap.get( realObjectID );
  }
  synchronized void removeRealObjectsByID(final String[] realObjectIDs) {
    for(int i=0; i < realObjectIDs.length; i++) {
      final Object realObject = this.idToRealObjectMap.remove(realObjectIDs[i]);
      // IDs that are unknown or already removed are skipped, so duplicates in the array are
      // harmless.
      if(realObject != null) {
        this.realObjectToIDMap.remove(new IdentityHashKey1(realObject));
      }
    }
  }
}
