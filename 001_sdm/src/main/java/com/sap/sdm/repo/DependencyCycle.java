package com.sap.sdm.repo;

/**
 * Wrapper for a cycle within a dependency graph.
 * A cycle is a set of SDAs that depend on each other.
 * 
 */
public interface DependencyCycle {
	
	/**
	 * Returns all SDAs in the cycle.
	 * @return array of SDAs
	 */
	public Sda[] getSdas();
}
