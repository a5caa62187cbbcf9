/*
 * Holds the three strategies chosen for a deployment session, each readable and replaceable
 * through a getter and setter pair: deployment-parameter handling on update, component-version
 * handling, and error handling.
 */
package com.sap.sdm.app.proc.deployment;

/*
 * The strategies configured for a deployment session.
 */
public interface SessionConfiguration {

    public DeployParameterHandlingStrategy getDeployParamHandlingUpdateStrategy();
    
    public void setDeployParamHandlingUpdateStrategy(DeployParameterHandlingStrategy deplParamHandlingUpdateStrategy);

    public ComponentVersionHandlingStrategy getComponentVersionHandlingStrategy();
    
    public void setComponentVersionHandlingStrategy(ComponentVersionHandlingStrategy componentVersionHandlingStrategy);

    public ErrorHandlingStrategy getErrorHandlingStrategy();
    
    public void setErrorHandlingStrategy(ErrorHandlingStrategy errorHandlingStrategy);

}
