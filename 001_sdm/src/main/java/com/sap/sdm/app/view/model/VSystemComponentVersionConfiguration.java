package com.sap.sdm.app.view.model;

/**
 * This interface represents configuration data of a system component version. It is
 * used by the GUI. This class is meant for being used by the SDM-GUI applications only.
 * 
 */
public interface VSystemComponentVersionConfiguration {
  /**
   * Returns true iff system component version is active.
   * @return boolean
   */
  public boolean isActive();
}
