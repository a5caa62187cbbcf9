package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.container.ExportInfo;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;

import java.util.HashMap;

/**
 * Factory for the creation of EPO containers.
 */
public class EPOInQMyFactory {

  /////////////////////////////////////////////////////////////////////////////
  // Static members
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Singleton instance of factory
  //---------------------------------------------------------------------------
  private static EPOInQMyFactory myInstance = null;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //   to enforce the usage of the factory instance method
  //---------------------------------------------------------------------------
  private EPOInQMyFactory() {

    // nothing to do
  }


  //---------------------------------------------------------------------------
  // Factory instance method.
  //---------------------------------------------------------------------------
  public static EPOInQMyFactory getInstance() {

    // Lazy creation without synchronization; concurrent first calls may each build an instance,
    // which is harmless as the class holds no state.
    if (myInstance == null) {
      myInstance = new EPOInQMyFactory();
    }

    return myInstance;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Create hash map for a specific number of entries.
  //---------------------------------------------------------------------------
  static HashMap createHashMap(int entryCount) {

    // Zero or negative counts still get a capacity of 1.
    int capacity = 1;

    if (entryCount > 0) {
      // Sized against the default load factor of 0.75 so the map does not resize while filling;
      // e.g. 6 entries give 6*4/3+1 = 9.
      capacity = (entryCount * 4 / 3) + 1;
    }

    return new HashMap(capacity);
  }


  //---------------------------------------------------------------------------
  // Create local application EPOs.
  //---------------------------------------------------------------------------
  public EPOInQMyApplicationIF
      createApplication(ExportInfo[] exportInfos) {

    // A new application object is built on every call; nothing is cached.
    return new EPOInQMyApplication(exportInfos);
  }
}
