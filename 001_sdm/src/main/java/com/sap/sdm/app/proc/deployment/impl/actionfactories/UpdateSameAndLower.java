package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.Component;

/**
 * UpdateSameAndLower.
 * 
 */
final class UpdateSameAndLower implements UpdateDecider {

  public boolean canUpdate(final boolean allowIncomparable,
		  final Component candidate,
		  final Component previousApplied) {
    // Unlike UpdateLower, an equal version also passes, since only a higher previousApplied is
    // refused.
    if (candidate.isComparable(previousApplied) &&
       !previousApplied.isHigherThan(candidate)) {
      return true;
    } // end of if ()        
    // Incomparable pairs pass only when the caller allows them.
    if (allowIncomparable &&
       !candidate.isComparable(previousApplied)) {
      return true;
    } // end of if ()
    return false;
  } // end of canUpdate

} // end of class UpdateSameAndLower
