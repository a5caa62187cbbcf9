/*
 * Pairs an SDA with those of its dependencies that could not be resolved.
 */
package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.Sda;

public interface UnresolvedDependenciesSda {
    public Sda getSda();
    public Dependency[] getUnresolvedDependencies();
}
