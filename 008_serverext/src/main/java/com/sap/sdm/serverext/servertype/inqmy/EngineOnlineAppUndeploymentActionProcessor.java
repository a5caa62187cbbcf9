/*
 * Undeployment processor for online application actions. getInstance builds a new instance for
 * each call, the undeployer comes from the external engine factory given this processor, and the
 * component id lookup is inherited from EngineOnlineUndeploymentActionProcessor.
 */
package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Action processor for uninstallation actions of applications.
 */
public class EngineOnlineAppUndeploymentActionProcessor extends EngineOnlineUndeploymentActionProcessor {
    protected EngineOnlineAppUndeploymentActionProcessor(String softwareTypeId) {
        super(softwareTypeId);
    }

    static final EngineUndeploymentActionProcessor getInstance(String softwareTypeId) {
        // No caching: every call creates a separate processor.
        EngineOnlineAppUndeploymentActionProcessor instance = new EngineOnlineAppUndeploymentActionProcessor(
                softwareTypeId);

        return instance;
    }

    // Create application online undeployer
    protected final EngineUndeployer createUndeployer() {
        return ExternalEngineFactory.getInstance().createUndeployer(this);
    }

    // return current processor
    protected final EngineUndeploymentActionProcessor getProcessor() {
        return this;
    }
}
