package com.sap.sdm.repo;

/**
 * Builder class to create a dependency graph.
 * 
 */
public abstract class DependencyGraphBuilder {
	
	/** The unique instance of the <code>DependencyGraphBuilder</code>   */
	private static DependencyGraphBuilder instance;

	/**
	 * Sets the instance of the <code>DependencyGraphBuilder</code>.
	 * @param dgb the unique instance
	 */
	public static void setInstance(DependencyGraphBuilder dgb) {
		// Replaces any earlier instance without a check, unlike DynamicSubstVarContainer, so the
		// last caller wins.
		instance = dgb;
	}	

	/**
	 * Provides access to the instance of the <code>DependencyGraphBuilder</code>.
	 * @return the unique instance
	 */
	public static DependencyGraphBuilder getInstance() {
		// Returns null until setInstance has been called; callers must register a builder first.
		return instance;
	}
	
	/**
	 * Builds the dependency graph for the given list of software deployment archives.
	 * 	
	 * @param sdas List of Software Deployment Archives
	 * 
	 * @return the dependency graph 
	 */
	public abstract DependencyGraph buildGraph(Sda[] sdas); 
}
