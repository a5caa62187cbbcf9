package com.sap.sdm.control.command.cmds.common;

/**
 * The ParamPart contains among others a String representing a Param value.
 *
 */
public class ParamPart {
  /**
   * The name of the param.
   */
  private String name = null;
  /**
   * The display-name of the param.
   */
  private String displayName = null;
  /**
   * The string encoded param value.
   */
  private String valueAsString = null;

  /**
   * package-private constructor to prevent arbitrary creation.
   * @param name The name of the parameter. Must not be <code>null</code>.
   * @param displayName The optional display name.
   * @param valueAsString An optional string-encoded parameter value.
   */
  ParamPart(final String name, final String displayName, final String valueAsString) {
    // The name is the identity key that ParamPartContainer uses to drop duplicates, so it is
    // rejected when null.
    if (name == null) {
      throw new NullPointerException("specified name is null");
    }
    this.name = name;
    this.displayName = displayName;
    this.valueAsString = valueAsString;
  }
  /**
   * return the name of the Param part.
   * @return String - the name
   */
  public String getName() { 
    return name;
  }
  /**
   * return the display name  of the Param part.
   * @return String - the display name
   */
  public String getDisplayName() {
    return displayName;
  }
  /**
   * return the Param part content as String
   * @return String - the content
   */
  public String getValueAsString() {
    return valueAsString;
  }
}
