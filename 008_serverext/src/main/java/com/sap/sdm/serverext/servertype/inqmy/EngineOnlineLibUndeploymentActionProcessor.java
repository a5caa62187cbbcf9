/*
 * Undeployment processor for online library actions. Its code matches the application variant
 * except for its class, so the factory receives a library processor when creating the undeployer.
 */
package com.sap.sdm.serverext.servertype.inqmy;

/** Action processor for uninstallation actions of libraries.
 */
public class EngineOnlineLibUndeploymentActionProcessor extends EngineOnlineUndeploymentActionProcessor {
    protected EngineOnlineLibUndeploymentActionProcessor(String softwareTypeId) {
        super(softwareTypeId);
    }

    static final EngineUndeploymentActionProcessor getInstance(String softwareTypeId) {
        // A fresh instance per call, bound to the given software type id.
        EngineOnlineLibUndeploymentActionProcessor instance = new EngineOnlineLibUndeploymentActionProcessor(
                softwareTypeId);

        return instance;
    }

    // Create library online undeployer
    protected final EngineUndeployer createUndeployer() {
        return ExternalEngineFactory.getInstance().createUndeployer(this);
    }

    // return current processor
    protected final EngineUndeploymentActionProcessor getProcessor() {
        return this;
    }
}
