package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * Represents a resource reference of a component.
 */
public interface EPOInQMyResRefIF {

  /**
   * Returns the Link for the Resource Reference, stored in the
   * <CODE>Deployment Descriptor</CODE>.
   *
   * @return Returns the Link for the Resource Reference, stored in the
   * <CODE>Deployment Descriptor</CODE>.
   */
  public String getResLink();

  /**
   * Checks if the resource authentication is Container.
   *
   * @return <CODE>true</CODE> if the resource authentication is Container, <CODE>false</CODE> otherwise.
   */
  public boolean isContainerAuth();

}
