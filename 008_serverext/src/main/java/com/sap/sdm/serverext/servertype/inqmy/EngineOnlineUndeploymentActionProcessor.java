/*
 * Abstract base for online undeployment processors; it fixes the external component id lookup,
 * with checkJdbcId false, as a final method shared by the application and library subclasses.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

public abstract class EngineOnlineUndeploymentActionProcessor extends EngineUndeploymentActionProcessor {
    protected EngineOnlineUndeploymentActionProcessor(String softwareTypeId) {
        super(softwareTypeId);
    }

    // return online class loading type
    public final ComponentId getExternalComponentId() throws SDMClassLoaderException {
        boolean checkJdbcId = false;
        return getClassLoadingConfigurator().getExternalComponentId(checkJdbcId);
    }
}
