package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Repository;

/**
 * This represents a complete wizard flow.
 * It is linked to the virtual repository.
 *
 * The concrete implementation may define additional methods.
 */

public interface Flow {

    /**
     * Give access to the container of new top level SDUs in the flow.
     */
    public NewSduContainer getNewSduContainer();
    
    /**
     * Calculate the {@link DeploymentAction} instances that have to be executed after selection of
     * the SDUs has been completed.
     * 
     * @throws NothingSelectedException If there is no SDU selected for deployment.
     * @throws CyclicDependenciesException If a cyclic dependency has been detected.
     * @throws TargetSystemException If the target system prevents processing.
     * @throws UnresolvedDependenciesException If dependencies could not be resolved.
     */
    public void createDeploymentActions() throws NothingSelectedException, CyclicDependenciesException, TargetSystemException, UnresolvedDependenciesException; 
    
    /**
     * Give access to the container of the calculated deployment actions.
     */
    public DeploymentActionContainer getDeploymentActionContainer();
    
    /**
     * Get the virtual repository of the flow.
     * @return The virtual repository.
     */
    public Repository getVirtualRepository();
    
}
