package com.sap.sdm.serverext.swtype.engine;

/**
 * A named substitution variable with its value as a string.
 */
public interface SPOEngineSubstitutionVariableIF {

  /**
   * Gets the variable name for this variable.
   * @return <CODE>String</CODE> representation of the name of the variable.
   */
  String getVariableName();

  /**
   * Gets the variable value converted to a <CODE>String</CODE> for this variable.
   * @return <CODE>String</CODE> representation of the value of the variable converted
   * via toString().
   */
  String getVariableValueAsString();


}
