package com.sap.sdm.serverext.servertype.inqmy;

/**
 * TargetEngineConfigurationException is thrown when configuration of the SAP J2EE Engine of an
 * InQMy TargetSystem could not be done.
 */
public class TargetEngineConfigurationException extends TargetConfigurationException {
  
  public TargetEngineConfigurationException(String message){
    super(message);
  }

  public TargetEngineConfigurationException(String message, Throwable thrown) {
    // Thrown for missing or invalid Engine logon data, including bad secure store entries.
    super(message, thrown);
  }
}
