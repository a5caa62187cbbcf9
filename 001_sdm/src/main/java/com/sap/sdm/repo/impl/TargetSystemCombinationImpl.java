/*
 * Represents an unordered set of target systems. Equality and the hash code come from that set, so
 * two combinations built from the same systems in a different order are equal, and a system listed
 * twice is stored once. containsIdenticalTargetSystems tests for overlap with another combination
 * rather than for equality.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemCombination;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.HashSet;
import java.util.Set;

final class TargetSystemCombinationImpl implements
		TargetSystemCombination {

	private static final Trace trace = Trace.getTrace(TargetSystemCombinationImpl.class);
	private static final Logger log = Logger.getLogger();
	
	/**
	 * The HashSet drops duplicates and forgets the input order; membership relies on
	 * TargetSystem's equals and hashCode.
	 */
	private Set targetSystems = new HashSet();

	//////////////////////////////////////////////////////////////////////////
	// c-tor
	//////////////////////////////////////////////////////////////////////////
	
	TargetSystemCombinationImpl( TargetSystem[] targetSystemArr )
	{
		// Building from {A, B, A} stores two elements, and the result equals a combination built
		// from {B, A}.
		for (int i=0; i<targetSystemArr.length; i++) {
			this.targetSystems.add( targetSystemArr[i] );
		}
	}
	
	
	//////////////////////////////////////////////////////////////////////////
	// part of TS combination interface:
	//////////////////////////////////////////////////////////////////////////

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (getClass() != other.getClass())
			return false;
		final TargetSystemCombinationImpl otherComb = (TargetSystemCombinationImpl) other;
		// Compares set contents only, which matches hashCode below, so equal combinations always
		// hash alike.
		if (!targetSystems.equals(otherComb.targetSystems))
			return false;
		return true;
	}
	
	public int hashCode() {
		return targetSystems.hashCode();
	}
	
	public TargetSystem[] getCombination() {
		// Returns a fresh array in HashSet iteration order, which need not match the order passed
		// to the constructor.
		return (TargetSystem[]) this.targetSystems.toArray(new TargetSystem[this.targetSystems.size()]);
	}

	/**
	 * Returns true as soon as any one target system of the other combination is also in this one.
	 * For example, {A, B} against {B, C} gives true, and a null argument gives false.
	 */
	public boolean containsIdenticalTargetSystems(TargetSystemCombination otherCombination) {
		if ( otherCombination == null )
		{
			return false;
		}
		TargetSystem[] otherTargetSystems = otherCombination.getCombination();
		for ( int i = 0;	i < otherTargetSystems.length; i++) {
			if ( this.targetSystems.contains(otherTargetSystems[i]) )
			{
				return true;
			}
		}
		return false;
	}
	
}
