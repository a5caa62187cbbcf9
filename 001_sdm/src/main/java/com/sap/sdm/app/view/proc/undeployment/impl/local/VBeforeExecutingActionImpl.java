/*
 * Wraps the core state in which an action is about to run, exposing the execution sequence and the
 * current action as view objects. Conversion goes through the action pool and deployment container
 * inherited from VStateImpl, matching core and view deployments by deployment id; execute() is
 * delegated unchanged to the core state.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UABeforeExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.BeforeExecutingAction;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.undeployment.action.VUABeforeExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;
import com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Before executing an action local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction}
 *
 * 
 */
final class VBeforeExecutingActionImpl extends VStateImpl 
    implements VBeforeExecutingAction {
    
    /**
     * Typed reference to the same object the superclass stores, needed for the state-specific
     * calls below.
     */
    private final BeforeExecutingAction viewedState;
    
    VBeforeExecutingActionImpl(BeforeExecutingAction viewedState,
                             VDeplContainer deplContainer,
                             VUndeploymentActionPool uaPool) {
        super(viewedState, deplContainer, uaPool); 
        
        this.viewedState=viewedState;
    }
     
   /**
    * implementation of 
    * {@link com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction#getExecSequence()}
    */
    public VUAInExecution [] getExecSequence() {
        // Read again on every call, so the view shows the core sequence as it is at call time, one
        // view action per core action, in the same order.
        UAInExecution [] viewedActions=viewedState.getExecSequence();

        List result=new ArrayList();
        for (int i=0; i<viewedActions.length; i++) {
                result.add(getUAPool().map(viewedActions[i],
                                           getDeplContainer().
                                               getDeployment(viewedActions[i].
                                                        getDeployment().
                                                        getDeploymentId())));
        }
        
        return (VUAInExecution [])
            result.toArray(new VUAInExecution[result.size()]);
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction#getCurrentAction()}
     */
    public VUABeforeExec getCurrentAction() {
        UABeforeExec viewedAction=viewedState.getCurrentAction();
    
        // The deployment lookup uses the id of the core action's deployment; the cast relies on
        // the pool turning a core before-execution action into a VUABeforeExec.
        return (VUABeforeExec)getUAPool().map(viewedAction,
                getDeplContainer().getDeployment(viewedAction.getDeployment().
                                                        getDeploymentId()));
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction#execute()}
     */
    public void execute() {
        viewedState.execute();
    }
}
