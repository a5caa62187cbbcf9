package com.sap.sdm.serverext.swtype.j2ee;

/**
  Interface that provides access to information contained in SPOJ2eeUserIF instances.
  These instances describe a user or a group.

  @see SPOJ2eeUser
  @see SPOJ2eeSecurityRole
  @see SPOJ2EESWType
*/
public interface SPOJ2eeUserIF {
/**
  This method retrieves the name of the user object.

  @return  The name of the user.

  @see SPOJ2eeUser#isGroup()
*/
  public String getUserName();

/**
  This method retrieves a flag indicating whether the object is a user or a group.

  @return  true, if the object is a group, and false otherwise.

  @see  SPOJ2eeUser#getUserName()
*/
  public boolean isGroup();
}
