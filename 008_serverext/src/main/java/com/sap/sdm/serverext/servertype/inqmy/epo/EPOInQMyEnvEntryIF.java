package com.sap.sdm.serverext.servertype.inqmy.epo;

/**
 * Represents a logical name in the <CODE>Deployment Descriptor</CODE>
 * of an <CODE>J2EE Component</CODE>.
 *
 */
public interface EPOInQMyEnvEntryIF {

  /**
   * Returns the full qualified class name of this type.
   *
   * @return Type name specified through <CODE>env-entry-type</CODE> element.
   */
  public String getEntryType();

  /**
   * Returns a value of this type.
   *
   * @return Object representing value specified through
   * <CODE>env-entry-value</CODE> element.
   */
  public Object getEntryValue();

}
