/*
 * Receives ActionTypeSpecific.accept callbacks with one overload per action kind, so callers
 * branch on type without instanceof checks.
 */
package com.sap.sdm.app.proc.deployment;

public interface ActionTypeSpecificVisitor {
    public void visit(InitialDeployment initialDeploymentVisited);
    public void visit(Update updateVisited);
    public void visit(UseExistingDeployment useExistingDeploymentVisited);
    public void visit(ContainingSduNotDeployed containingSduNotDeployedVisited);
}
