package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.Component;

/**
 *
 * UpdateDecider iface.
 * 
 */
interface UpdateDecider {

  /**
   * Returns true if candidate may replace previousApplied; allowIncomparable decides the case
   * where the two cannot be compared.
   */
  boolean canUpdate(boolean allowIncomparable, Component candidate,
		  Component previousApplied);
  
} // end of interface UpdateDecider
