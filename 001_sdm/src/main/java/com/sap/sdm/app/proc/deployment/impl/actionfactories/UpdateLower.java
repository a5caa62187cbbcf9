package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.Component;

/**
 * UpdateLower.
 * 
 */
final class UpdateLower implements UpdateDecider {

  public boolean canUpdate(final boolean allowIncomparable,
		  final Component candidate,
		  final Component previousApplied) {
    // Only a strictly higher candidate passes; an equal or lower comparable candidate is refused.
    if (candidate.isComparable(previousApplied) &&
       (candidate.isHigherThan(previousApplied))) {
      return true;
    } // end of if ()        
    // Incomparable pairs pass only when the caller allows them.
    if (allowIncomparable &&
       !candidate.isComparable(previousApplied)) {
      return true;
    } // end of if ()
    return false;
  } // end of canUpdate

} // end of class UpdateLower
