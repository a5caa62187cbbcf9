/*
 * Holds the type and value of one environment entry, read once when the object is built. The entry
 * name exists only as the key in EPOInQMyComponent's map.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;

/**
 * J2EE component environment settings.
 */
class EPOInQMyEnvEntry
    implements EPOInQMyEnvEntryIF {

  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Type of the entry.
  //---------------------------------------------------------------------------
  private String entryType;

  //---------------------------------------------------------------------------
  // Value of the entry.
  //---------------------------------------------------------------------------
  private Object entryValue;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyEnvEntry() {
    this.entryType = null;
    this.entryValue = null;
  }


  //---------------------------------------------------------------------------
  // Take over type and value of an environment entry.
  //---------------------------------------------------------------------------
  EPOInQMyEnvEntry(EnvironmentEntry envEntry) {

    // A null entry leaves both fields null, which matches what the private constructor sets.
    if (envEntry != null) {
      this.entryType = envEntry.getEntryType();
      // The value is stored as the Object returned, with no conversion according to entryType.
      // Callers must interpret it together with getEntryType.
      this.entryValue = envEntry.getEntryValue();
    }
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public String getEntryType() {
    return this.entryType;
  }


  public Object getEntryValue() {
    // This may return null, either for a null source entry or when the entry itself had a null
    // value.
    return this.entryValue;
  }
}
