package com.sap.sdm.repo.impl;

/**
 * Initializer of the implementation classes.
 */
public final class RepoImplInitializer {
	/**
	 * Initializes the implementation classes of the framework.
	 */
	public static void initialize() {
		// Registration order follows the calls here; each one hooks an implementation into its
		// abstract entry point.
		RepoFactory.registerToAbstractFactory();
		DependencyGraphBuilderImpl.registerToAbstractBuilder();
		SduTypeFilterImpl.registerToAbstractClass();
	}

}
