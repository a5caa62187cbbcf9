package com.sap.sdm.repo;

/**
 * A dependency graph is a directed graph to represent the dependencies required within a set of Software Deployment Archives SDAs.
 * The nodes of the graph are the SDAs. Directed edges in the graph represent the dependencies between any two SDAs.
 * 
 */
public interface DependencyGraph {
	
	/**
	 * Returns all SDAs in the dependency graph.	
	 * 
	 * @return array of SDAs
	 */
	public Sda[] getSdas();

	/**
	 * Returns all SDAs of the dependency graph without any dependencies to other SDAs.	
	 * 
	 * @return array of SDAs
	 */
	public Sda[] getSdasNoDependencies();
	
	/**
	 * Checks to see whether the graph contains cycles.	
	 * 
	 * @return true if the dependency graph contains cycles
	 */
	public boolean containsCycles();
	
	/**
	 * Returns all cycles of the dependency graph.
	 * 
	 * @return array of cycles
	 */
	public DependencyCycle[] getCycles();
	
	/**
	 * Creates a sub graph consisting of all SDAs that depend
	 * on the given SDA.
	 * 
	 * @param sda        the root SDA the sub graph will concerned of  
	 * @param considerDIt     if true, dependencies of Deployment IT are considered too    
	 * @return dependencies sub graph
	 */
	public DependencyGraph buildSubGraph(Sda sda, boolean considerDIt);

}
