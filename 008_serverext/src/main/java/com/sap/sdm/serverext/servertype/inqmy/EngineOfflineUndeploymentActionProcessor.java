/*
 * Undeployment processor for offline actions, created fresh by getInstance for each software type
 * id. It supplies its own undeployer from the external engine factory, returns itself as the
 * processor, and requests the external component id with checkJdbcId true, as
 * EngineOfflineProcessor does.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/** Action processor for uninstallation actions.
 */
public class EngineOfflineUndeploymentActionProcessor extends EngineUndeploymentActionProcessor {
    protected EngineOfflineUndeploymentActionProcessor(String softwareTypeId) {
        super(softwareTypeId);
    }

    static final EngineUndeploymentActionProcessor getInstance(String softwareTypeId) {
        // Each call returns a new instance; nothing is cached.
        return new EngineOfflineUndeploymentActionProcessor(softwareTypeId);
    }

    // create offline undeployer
    protected final EngineUndeployer createUndeployer() {
        return ExternalEngineFactory.getInstance().createUndeployer(this);
    }

    // return current processor
    protected final EngineUndeploymentActionProcessor getProcessor() {
        return this;
    }

    // return offline class loading type
    public final ComponentId getExternalComponentId() throws SDMClassLoaderException {
        boolean checkJdbcId = true;
        return getClassLoadingConfigurator().getExternalComponentId(checkJdbcId);
    }
}
