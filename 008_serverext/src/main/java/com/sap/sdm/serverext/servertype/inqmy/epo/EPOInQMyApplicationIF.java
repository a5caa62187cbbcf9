package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * An <CODE>Application Element</CODE> in a
 * <CODE>Deployment Descriptor</CODE>, in J2EE 1.3 Enterprise Archive.
 */
public interface EPOInQMyApplicationIF {

  /**
   * If the <CODE>Application Element</CODE> contains one or more
   * matching <CODE>Security Role</CODE> elements, returns a
   * <CODE>EPOInQMySecurityRoleIF</CODE> representation of the
   * first matching <CODE>Security Role Element</CODE> object. Returns
   * <CODE>null</CODE> if no <CODE>Security Role Element</CODE>
   * matching the parameter exists.
   *
   * @param name name of the role, matched with the <CODE>role-name</CODE> element.
   * @return <CODE>EPOInQMySecurityRoleIF</CODE> representation of the
   * first matching <CODE>Security Role Element</CODE> object in the
   * <CODE>Deployment Descriptor</CODE>, or null.
   * @see EPOInQMySecurityRoleIF
   */
  public EPOInQMySecurityRoleIF getSecurityRole(String name);

  /**
   * If the <CODE>Application Element</CODE> contains any matching
   * <CODE>Component Element</CODE>s, returns a
   * <CODE>EPOInQMyComponentIF</CODE> representation of the
   * object. Returns <CODE>null</CODE> if no <CODE>Component Element</CODE>
   * object matching the parameter exists.
   *
   * @param componentName the name of the component.
   * @return <CODE>EPOInQMyComponentIF</CODE> representation of the
   * first matching <CODE>Component Element</CODE> object in the
   * <CODE>Deployment Descriptor</CODE>, or null.
   * @see EPOInQMyComponentIF
   */
  public EPOInQMyComponentIF getComponent(String componentName);


}
