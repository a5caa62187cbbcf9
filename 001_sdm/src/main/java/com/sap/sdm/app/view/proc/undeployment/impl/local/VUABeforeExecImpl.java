package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VUABeforeExec;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

/**
 * Local implementation of {@link com.sap.sdm.app.view.proc.undeployment.action.VUABeforeExec}
 * <p>
 * 
 * 
 */
final class VUABeforeExecImpl extends VUndeploymentActionImpl 
    implements VUABeforeExec, CacheableNoArgMethods {

    /**
     * Constructor
     * 
     * @param deployment Deployment this view action is made for
     */
    VUABeforeExecImpl(VDeployment deployment) {
        super(deployment);
    }

    /**
     * Equality by class and deployment 
     */
    public boolean equals(Object other) {
        if (this==other)
            return true;
        if (other==null)
            return false;
        // Requires the exact same class, not instanceof, so a subclass instance is never equal to
        // this one and equals stays symmetric.
        if (!other.getClass().equals(getClass()))
            return false;
        return ((VUABeforeExecImpl)other).getDeployment().equals(getDeployment());
    }

    /**
     * implementation of {@link Object#hashCode()}
     */
    public int hashCode() {
        // Agrees with equals: objects with equal deployments get equal hash codes.
        return getDeployment().hashCode();
    }
}
