package com.sap.sdm.repo;

/**
 * Holds information of whether a System Component Versions configuration is active. 
 */
public interface SystemComponentVersionsConfiguration {
  
  /**
   * @return whether the System Component Versions configuration is active.
   */
  public boolean isActive();
  
  /**
   * Set the configuration as active.
   */
  public void setActive();
  
  /**
   * Set the configuration as inactive.
   */
  public void setInactive();
}
