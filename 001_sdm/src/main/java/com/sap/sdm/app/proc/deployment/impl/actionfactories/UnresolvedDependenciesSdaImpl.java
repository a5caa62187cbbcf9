/*
 * Pairs an SDA with those of its dependencies that found no unique resolution. The constructor and
 * the getter both copy the array, so neither the creator nor a reader can change the stored
 * dependency list.
 */
package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.app.proc.deployment.UnresolvedDependenciesSda;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.Sda;

final class UnresolvedDependenciesSdaImpl implements UnresolvedDependenciesSda {
	private final Sda sda;
	private final Dependency[] dependencies;
	
	UnresolvedDependenciesSdaImpl(final Sda sda, final Dependency[] deps) {
		this.sda = sda;
		dependencies = new Dependency[deps.length];
		System.arraycopy(deps, 0, dependencies, 0, deps.length);
	}
	
	public Sda getSda() {
		return sda;
	}
	
	public Dependency[] getUnresolvedDependencies() {
		Dependency[] result = new Dependency[dependencies.length];
		System.arraycopy(dependencies, 0, result, 0, result.length);
		return result;		
	}
}
