/*
 * View of the finished core state; it exposes the executed sequence, converted action by action
 * through the shared pool, plus the cancel inherited from VStateImpl.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.Finished;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;
import com.sap.sdm.app.view.proc.undeployment.states.VFinished;

import java.util.ArrayList;
import java.util.List;

/**
 * Finished undeployment process local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.states.VFinished}
 *
 * 
 */
final class VFinishedImpl extends VStateImpl 
    implements VFinished {
    
    /**
     * Concrete-typed copy of the superclass's reference, used for getExecSequence.
     */
    private final Finished viewedState;
    
    VFinishedImpl(Finished viewedState,
                  VDeplContainer deplContainer,
                  VUndeploymentActionPool uaPool) {
        super(viewedState, deplContainer, uaPool); 
        
        this.viewedState=viewedState;
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VFinished#getExecSequence()}
     */
    public VUAInExecution[] getExecSequence() {
        // Example: a core sequence of three actions gives a three-element view array in the same
        // order, each paired with the view deployment whose id matches the core action's
        // deployment.
        UAInExecution [] viewedActions=viewedState.getExecSequence();

        List result=new ArrayList();
        for (int i=0; i<viewedActions.length; i++) {
                result.add(getUAPool().map(viewedActions[i],
                                           getDeplContainer().
                                               getDeployment(viewedActions[i].
                                                        getDeployment().
                                                        getDeploymentId())));
        }
        
        // The array sized to the list lets toArray fill it directly and return it with the element
        // type the cast needs.
        return (VUAInExecution [])
            result.toArray(new VUAInExecution[result.size()]);
    }
}
