package com.sap.sdm.repo;

/**
 * Allows configuration of a target system. It holds all informations describing a target system in
 * a fixed size parameter container.
 */
public interface TargetSystemConfigurator {
  
  /**
   * @return The interface <code>FixedSizeParamContainer</code> providing the target system
   *         configuration to be performed. Not <code>null</code>.
   */
  FixedSizeParamContainer getConfiguration();
  
  /**
   * Determines whether the target system is configured completely.
   * 
   * @return <code>true</code> if the target system is configured completely,
   *         <code>false</code> otherwise.
   */
  boolean isConfigurationComplete();
}
