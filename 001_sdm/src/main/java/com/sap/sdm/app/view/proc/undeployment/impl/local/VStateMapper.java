package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.State;
import com.sap.sdm.app.proc.undeployment.UndeploymentProcessor;
import com.sap.sdm.app.proc.undeployment.states.AfterExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.BeforeExecutingAction;
import com.sap.sdm.app.proc.undeployment.states.Finished;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.proc.undeployment.VState;

/**
 * A view mapper that transforms  a viewed state into its
 * view counterpart.
 *
 * 
 */
final class VStateMapper implements UndeploymentProcessor {

    /** result of the mapping as a view state */
    private VState result;
    
    private VDeplContainer deplContainer;
    private VUndeploymentActionPool uaPool;
    
    VStateMapper() {        
    }
    
    /**
     * Maps the viewedState and returns the result as view counterpart.
     * The mapper field <code>result</code> is set to the mapping result
     * by the matching <code>visit</code> method.
     *
     * @param viewedState the state for which the view counterpart should 
     *        be created
     * @param deplContainer the deployment container
     * @param uaPool pool with all created actions
     * @return view state <code>viewedState</code> is mapped to
     */
    VState map(State viewedState,
               VDeplContainer deplContainer, VUndeploymentActionPool uaPool) {
        // Fields are overwritten on each call, so one mapper must not be used by two threads at
        // once.
        this.deplContainer=deplContainer;
        this.uaPool=uaPool; 
        
        // Double dispatch: accept calls the visit overload for the concrete state, which sets
        // result.
        viewedState.accept(this);
        
        // If accept calls no visit method, this returns the result of the previous call or null.
        return result;
    }
    
    /**
     * Maps a <code>SelectingDeployments</code> into <code>VSelectingDeployments</code>
     * and sets the mapper field <code>result</code> to
     * the mapping result.
     *
     * @param viewedState viewed state to be mapped
     */
    public void visit(SelectingDeployments viewedState) {
        // Each visit creates a new view state; states are not cached by the mapper.
        result=new VSelectingDeploymentsImpl(viewedState,
                deplContainer, uaPool);
    }
    
    /**
     * Maps a <code>BeforeExecutingAction</code> 
     * into <code>VBeforeExecutingAction</code>
     * and sets the mapper field <code>result</code> to
     * the mapping result.
     *
     * @param viewedState viewed state to be mapped
     */
    public void visit(BeforeExecutingAction viewedState) {
        result=new VBeforeExecutingActionImpl(viewedState,
                      deplContainer, uaPool);
    }
    
    /**
     * Maps a <code>AfterExecutingAction</code> 
     * into <code>VAfterExecutingAction</code>
     * and sets the mapper field <code>result</code> to
     * the mapping result.
     *
     * @param viewedState viewed state to be mapped
     */
    public void visit(AfterExecutingAction viewedState) {
        result=new VAfterExecutingActionImpl(viewedState,
                                             deplContainer, uaPool);
    }
    
    /**
     * Maps a <code>Finished</code> 
     * into <code>VFinished</code>
     * and sets the mapper field <code>result</code> to
     * the mapping result.
     *
     * @param viewedState viewed state to be mapped
     */
    public void visit(Finished viewedState) {
        result=new VFinishedImpl(viewedState,
                                 deplContainer, uaPool);
    }
}
