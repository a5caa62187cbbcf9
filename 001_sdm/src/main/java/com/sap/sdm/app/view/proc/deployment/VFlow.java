/*
 * A read-only view of one deployment flow: its current state, the new SDUs, the deployment
 * actions, the repository and the three handling strategies. save returns a String.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.view.model.VRepository;

public interface VFlow {

    public VState getVState();
    public VNewSduContainer getNewSduContainer();
    public VDeploymentActionContainer getDeploymentActionContainer();
    public VRepository getVirtualRepository();
    public VDeployParameterHandlingStrategy getDeployParamHandlingUpdateStrategy();
    public VComponentVersionHandlingStrategy getComponentVersionHandlingStrategy();
    public VErrorHandlingStrategy getErrorHandlingStrategy();
    public String save();

}
