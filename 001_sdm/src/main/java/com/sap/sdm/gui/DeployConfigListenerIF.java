package com.sap.sdm.gui;

/**
 * This interface is a listener for changes of the deploy configuration.
 *
 */
interface DeployConfigListenerIF
{

  /**
   * Unchanged SDUs mode has changed
   */
  void unchangedSduModeChanged(int newUnchangedSduMode);

  /**
   * AGI configuration has changed
   */
  void agiConfigChanged(int newAGIConfig);

}
