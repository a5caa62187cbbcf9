package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.SystemComponentVersionsConfiguration;

/**
 * Default implementation of the bean that stores whether the System Component
 * Versions configuration is active.
 */
final class SystemComponentVersionsConfigurationImpl
implements SystemComponentVersionsConfiguration {

  /**
   * Starts inactive.
   */
  private boolean isActive = false;

  public boolean isActive() {
    return isActive;
  }

  /**
   * The setters may be called any number of times. The last call decides what isActive returns.
   */
  public void setActive() {
    isActive = true;
  }

  public void setInactive() {
    isActive = false;
  }
}
