package com.sap.sdm.repo;

/**
 * An ordered group of target systems, compared with other combinations by the identity of the
 * systems it holds.
 */
public interface TargetSystemCombination {
  
  /**
   * @return The target systems of this combination as a <code>TargetSystem[]</code>.<br>
   * The contents of the returned <code>TargetSystem[]</code> should not be modified. */
  TargetSystem[] getCombination();
  
  /**
   * Checks if <code>this</code> <code>TargetSystemCombination</code> contains other 
   * <code>TargetSystem</code> identical to those contained in the
   * <code>TargetSystemCombination</code> passed as a parameter.
   * @param otherCombination The <code>TargetSystemCombination</code> to be checked against,
   *                         may be <code>null</code>.
   * @return <code>true</code> if <code>this</code> <code>TargetSystemCombination</code> contains 
   *         identical <code>TargetSystem</code> to those of <code>otherCombination</code>
   *         parameter, <code>false</code> otherwise. Returns <code>false</code> if 
   *         <code>otherCombination</code> parameter is <code>null</code> */
  boolean containsIdenticalTargetSystems(TargetSystemCombination otherCombination);
}
