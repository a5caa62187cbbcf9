package com.sap.sdm.serverext.swtype.j2ee;

import java.util.Enumeration;

/*
 * Interface SPOJ2eeSecurityRoleIF: security-role element in J2EE descriptors
 *
 */
public interface SPOJ2eeSecurityRoleIF {
  /**
   * Null when the descriptor had no description element.
   */
  public java.lang.String getDescription();
  public java.lang.String getRoleName();
  /**
   * Elements are SPOJ2eeUser objects; empty, not null, when no users are mapped.
   */
  public Enumeration getMappedDefaultUsers();
} // end SPOJ2eeSecurityRoleIF
