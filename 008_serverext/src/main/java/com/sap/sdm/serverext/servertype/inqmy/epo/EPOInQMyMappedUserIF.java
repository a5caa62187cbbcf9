package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * Represents one defined user/group, mapped on the AS J2EE in the <CODE>Deployment Descriptor</CODE>
 * for a <CODE>Security Role</CODE>.
 *
 */
public interface EPOInQMyMappedUserIF {

  /**
   * Returns mapped user/group name.
   *
   * @return A string representing mapped user/group name.
   */
  public String getUserName();

  /**
   * Checks if the specified in the <CODE>Deployment Descriptor</CODE>
   * <CODE>Security Role</CODE> is mapped on a group or to a user on the AS J2EE
   *
   * @return <CODE>true</CODE> if the <CODE>Security Role</CODE> is mapped
   * on a group, <CODE>false</CODE> if it is mapped to a user
   */
  public boolean isGroup();

}
