package com.sap.sdm.serverext.swtype.engine;

import java.util.Properties;

/**
 * SPO of an engine 6.30 component, giving access to its substitution variables.
 */
public interface SPOEngine630IF extends SPOEngineIF {
  
  /**
   * Gets the substitution variables from the underlying deployment descriptor.
   * @return a copy of the <CODE>SPOEngineSubstitutionVariableIF[]</CODE> array,
   * possibly empty.
   */
  SPOEngineSubstitutionVariableIF[] getSubstitutionVariables();

  /**
   * Gives the substitution variables from the underlying deployment descriptor
   * as a <CODE>Properties</CODE> mapping variable names to their values.
   * @return a <CODE>Properties</CODE> for the substitution variables, possibly empty. 
   */
  Properties getSubstitutionVariablesAsProperties();

}
