package com.sap.sdm.serverext.servertype.inqmy;

/**
 * TargetDBConfigurationException is thrown when configuration of the 
 * DB of an InQMy TargetSystem could not be done.
 */
public class TargetDBConfigurationException extends TargetConfigurationException {
  
  public TargetDBConfigurationException(String message){
    super(message);
  }

  public TargetDBConfigurationException(String message, Throwable thrown) {
    // Adds no state; exists so callers can tell database configuration failures apart.
    super(message, thrown);
  }
}
