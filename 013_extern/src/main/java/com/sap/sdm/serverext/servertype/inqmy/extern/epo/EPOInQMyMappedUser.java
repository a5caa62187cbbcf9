package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyMappedUserIF;

/**
 * Group or user mapped to a security role.
 */
class EPOInQMyMappedUser
    implements EPOInQMyMappedUserIF {

  /////////////////////////////////////////////////////////////////////////////
  // Member
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // User name.
  //---------------------------------------------------------------------------
  private String userName;

  //---------------------------------------------------------------------------
  // Is the mapped user a group.
  //---------------------------------------------------------------------------
  private boolean isGroup;


  /////////////////////////////////////////////////////////////////////////////
  // Constructors
  /////////////////////////////////////////////////////////////////////////////

  //---------------------------------------------------------------------------
  // Make default constructor unavailable (and thus private)
  //---------------------------------------------------------------------------
  private EPOInQMyMappedUser() {
    // Only reachable inside the class.
    this.userName = null;
    this.isGroup = false;
  }


  //---------------------------------------------------------------------------
  // Create a mapped user or group; a null name becomes empty.
  //---------------------------------------------------------------------------
  EPOInQMyMappedUser(String userName, boolean isGroup) {

    // A null name is stored as an empty string, so getUserName never returns null for objects
    // built here.
    if (userName != null) {
      this.userName = userName;
    } else {
      this.userName = "";
    }

    // The flag is kept as given, independent of the name.
    this.isGroup = isGroup;
  }


  /////////////////////////////////////////////////////////////////////////////
  // Methods (interface specific)
  /////////////////////////////////////////////////////////////////////////////

  public String getUserName() {
    return this.userName;
  }


  public boolean isGroup() {
    return this.isGroup;
  }

}
