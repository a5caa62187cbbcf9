package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * BadParamValueException indicates bad/inappropriate data e.g. when modifying
 * CPO configuration parameters.
 */
public class BadParamValueException extends Exception {

  /** Default constructor. */
  public BadParamValueException(){
    // Checked exception, unlike the runtime configuration exceptions of the parent package.
    super();
  }

  /**
   * Constructor with user defined message.
   * 
   * @param s
   *            user defined message
   */
  public BadParamValueException(String s){
    super(s);
  }
}
