package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * Represents a parameter in the web components deployment descriptor.
 * A <CODE>Web Component</CODE> here is a <CODE>WAR Web Archive</CODE> which
 * is included in a <CODE>EAR Enterprise Archive</CODE>.
 *
 */
public interface EPOInQMyContextParamIF {


  /**
   * Returns the value of this context parameter.
   *
   * @return The parameter value.
   */
  public String getParamValue();

}
