/*
 * Presents the core state reached after an action has run as a view state. Each query reads the
 * core state afresh and converts core actions into view actions through the shared action pool,
 * pairing each with the view deployment found in the container under the same deployment id;
 * next() passes straight through to the core state.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UAInExecution;
import com.sap.sdm.app.proc.undeployment.states.AfterExecutingAction;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;
import com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction;

import java.util.ArrayList;
import java.util.List;

/**
 * After executing an action local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction}
 *
 * 
 */
final class VAfterExecutingActionImpl extends VStateImpl 
    implements VAfterExecutingAction {
    
    /**
     * The superclass keeps this same object only as a State, used there for cancel, so the
     * concrete type is held here for the state-specific calls.
     */
    private final AfterExecutingAction viewedState;
    
    VAfterExecutingActionImpl(AfterExecutingAction viewedState,
                             VDeplContainer deplContainer,
                             VUndeploymentActionPool uaPool) {
        super(viewedState, deplContainer, uaPool); 
        
        this.viewedState=viewedState;
    }
    
   /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction#getExecSequence()}
     */
    public VUAInExecution[] getExecSequence() {
        // Converted in array order, so the view sequence has the same length and order as the core
        // one; an empty core sequence yields an empty array.
        UAInExecution [] viewedActions=viewedState.getExecSequence();

        List result=new ArrayList();
        for (int i=0; i<viewedActions.length; i++) {
            result.add(getUAPool().map(viewedActions[i],
                                       getDeplContainer().
                                       getDeployment(viewedActions[i].
                                                     getDeployment().
                                                     getDeploymentId())));
        }
        
        // toArray with a typed array makes the result a real VUAInExecution[]; an Object[] from
        // the no-argument form would fail this cast.
        return (VUAInExecution [])
            result.toArray(new VUAInExecution[result.size()]);
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction#getExecutedAction()}
     */
    public VUAAfterExec getExecutedAction() {
        UAAfterExec viewedAction=viewedState.getExecutedAction();
    
        // The pool returns a general view action; the cast relies on it turning a core
        // after-execution action into a VUAAfterExec.
        return (VUAAfterExec)getUAPool().map(viewedAction,
                                              getDeplContainer().
                                              getDeployment(viewedAction.
                                                    getDeployment().
                                                    getDeploymentId()));
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction#next()}
     */
    public void next() {
        viewedState.next();
    }
}
