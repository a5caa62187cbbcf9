package com.sap.sdm.serverext.servertype.inqmy.epo;

import java.util.Iterator;

/**
 * A <CODE>Security Role</CODE> element in a
 * <CODE>Deployment Descriptor</CODE> of a <CODE>J2EE component</CODE>.
 *
 */
public interface EPOInQMySecurityRoleIF {

  /**
   * Returns all the users or groups that are mapped for a Security Role.
   *
   * @return Returns <CODE>Iterator</CODE> with <CODE>EPOInQMyMappedUserIF</CODE>
   * objects representing mapped users or groups for the specified <CODE>Security Role</CODE>.
   * @see EPOInQMyMappedUserIF
   */
  public Iterator getMappedUsers();

}
