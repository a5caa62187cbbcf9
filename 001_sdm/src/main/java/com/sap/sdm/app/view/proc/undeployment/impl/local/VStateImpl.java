/*
 * Base of the local view states: it holds the core state, the view deployment container and the
 * action pool that subclasses use to convert core actions, and forwards cancel to the core state.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.undeployment.VState;

/**
 * Local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.VState}
 *
 * 
 */
abstract class VStateImpl implements VState {
    /**
     * Stored as the general State type; subclasses keep their own concretely typed reference to
     * the same object.
     */
    private final State viewedState;
    
    private final VDeplContainer deplContainer;
    private final VUndeploymentActionPool uaPool;
    
    protected VStateImpl(State viewedState,
                         VDeplContainer deplContainer,
                         VUndeploymentActionPool uaPool) {
        this.viewedState=viewedState;
        
        this.deplContainer=deplContainer;
        this.uaPool=uaPool;
    }
    
    /**
     * implementation of {@link com.sap.sdm.app.view.proc.undeployment.VState#cancel()}
     */
    public void cancel() {
        viewedState.cancel();
    }
    
    protected VDeplContainer getDeplContainer() {
        return deplContainer;
    }
    
    protected VUndeploymentActionPool getUAPool() {
        return uaPool;
    }
}
