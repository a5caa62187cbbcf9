/*
 * Holds the three strategy objects of one deployment session behind plain getters and setters,
 * which neither check nor copy their values. Each field starts as null, so a getter called before
 * its setter returns null.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.DeployParameterHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionConfiguration;

/**
 * Default implementation of <code>SessionConfiguration</code>: holds the
 * strategies of a deployment session; FlowFactoryImpl sets their defaults.
 */
final class SessionConfigurationImpl implements SessionConfiguration {

    /**
     * Null until set; the setter accepts null again.
     */
    private DeployParameterHandlingStrategy deplParamHandlingUpdateStrategy = null;

    private ComponentVersionHandlingStrategy componentVersionHandlingStrategy = null;

    private ErrorHandlingStrategy errorHandlingStrategy = null;

    /**
     * Package-private, so only code of this package can create an instance.
     */
    SessionConfigurationImpl() {
    }

    /**
     * The getter is named DeployParam while the field is deplParam; both refer to the same value.
     */
    public DeployParameterHandlingStrategy getDeployParamHandlingUpdateStrategy() {
        return deplParamHandlingUpdateStrategy;
    }

    public void setDeployParamHandlingUpdateStrategy(DeployParameterHandlingStrategy deplParamHandlingUpdateStrategy) {
        this.deplParamHandlingUpdateStrategy = deplParamHandlingUpdateStrategy;
    }

    public ComponentVersionHandlingStrategy getComponentVersionHandlingStrategy() {
        return componentVersionHandlingStrategy;
    }

    public void setComponentVersionHandlingStrategy(ComponentVersionHandlingStrategy componentVersionHandlingStrategy) {
        this.componentVersionHandlingStrategy = componentVersionHandlingStrategy;
    }

    public ErrorHandlingStrategy getErrorHandlingStrategy() {
        return errorHandlingStrategy;
    }

    public void setErrorHandlingStrategy(ErrorHandlingStrategy errorHandlingStrategy) {
        this.errorHandlingStrategy = errorHandlingStrategy;
    }
}
