/*
 * Exposes the core deployment-selection state to view clients. Queries fetch core actions from the
 * wrapped state and turn each into a view action through the shared action pool, looking up the
 * matching view deployment by deployment id. Commands go the other way, unwrapping view actions
 * with VUASelectableImpl.getViewedAction() before calling the core state. Lookup by deployment
 * instead starts from the repository, reached through the RepositoryManager singleton, so that a
 * view deployment can be resolved to its core counterpart. canTriggerExecution and
 * triggerExecution both delegate to the core state.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UAInSelection;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.proc.undeployment.states.SelectingDeployments;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInSelection;
import com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;

import java.util.ArrayList;
import java.util.List;

/**
 * Selecting deployments local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments}
 *
 * 
 */
final class VSelectingDeploymentsImpl extends VStateImpl implements
    VSelectingDeployments {
    
    /**
     * Same object as the superclass's State, kept with its concrete type for the
     * selection-specific calls.
     */
    private final SelectingDeployments viewedState;
    
    VSelectingDeploymentsImpl(SelectingDeployments viewedState,
                             VDeplContainer deplContainer,
                             VUndeploymentActionPool uaPool) {
        super(viewedState, deplContainer, uaPool);
        
        this.viewedState=viewedState;
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getAllActions()}
     */
    public VUAInSelection[] getAllActions() {
        // The result follows the order of the core array; an empty core array gives an empty view
        // array.
        List result=new ArrayList();
        UAInSelection [] allViewedActions=viewedState.getAllActions();
        
        for (int i=0; i<allViewedActions.length; i++) {
            result.add(getUAPool().map(allViewedActions[i],
                                       getDeplContainer().
                                           getDeployment(allViewedActions[i].
                                                    getDeployment().
                                                    getDeploymentId())));
        }
        
        // Typed toArray so that the cast to VUAInSelection[] succeeds.
        return (VUAInSelection[])
            result.toArray(new VUAInSelection[result.size()]);
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getByDeployment(VDeployment)}
     */
    public VUAInSelection getByDeployment(VDeployment deployment) {
        // Resolves the view deployment to the repository deployment with the same id, because the
        // core state takes a core SdaDeployment rather than a view object.
        Deployment viewedDeployment =
                  RepositoryManager.getInstance().getRepository().
                    getDeploymentContainer().
                        getDeployment(deployment.getDeploymentId());
                    
        // deployment not found or not an SDA deployment
        if (!(viewedDeployment instanceof SdaDeployment))
            return null;                
                    
        // The cast cannot fail after the instanceof test, which is also false for a null lookup,
        // so a missing deployment never reaches this call.
        UAInSelection viewedAction=   
            viewedState.getByDeployment((SdaDeployment)viewedDeployment);
                
        // The view deployment is taken from the container by the core action's own deployment id,
        // not reused from the argument.
        return (VUAInSelection)
            getUAPool().map(viewedAction, getDeplContainer().getDeployment(
                viewedAction.getDeployment().getDeploymentId()));
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getSelectables()}
     */
    public VUASelectable[] getSelectables() {
        // One pool mapping per core selectable, kept in core order.
        UASelectable [] viewedActions=viewedState.getSelectables();
        
        List result=new ArrayList();
        for (int i=0; i<viewedActions.length; i++) {
            result.add(getUAPool().map(viewedActions[i],
                                      getDeplContainer().
                                      getDeployment(viewedActions[i].
                                                       getDeployment().
                                                       getDeploymentId())));
        }
        
        return (VUASelectable[])
            result.toArray(new VUASelectable[result.size()]);
        
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getDependingActions(VUASelectable, boolean)}
     */
    public VUASelectable[] getDependingActions(VUASelectable action,
                                               boolean directlyDependingOnly) {
        // The argument must be a VUASelectableImpl, otherwise the cast throws ClassCastException;
        // its core action and the flag are passed through unchanged.
        UASelectable[] viewedDependingActions=viewedState.
                getDependingActions(((VUASelectableImpl)action).getViewedAction(),
                directlyDependingOnly);
        
        // Sized to the core result, so index i holds the view form of core action i.
        VUASelectable[] result=new VUASelectable[viewedDependingActions.length];
        for (int i=0; i<result.length; i++) {
            result[i]=(VUASelectable) getUAPool().
                                      map(viewedDependingActions[i], 
                                          getDeplContainer().
                                          getDeployment(viewedDependingActions[i].
                                                            getDeployment().
                                                            getDeploymentId()));
        }
      
        return result;
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getRequiredActions(VUASelectable, boolean)}
     */
    public VUASelectable[] getRequiredActions(VUASelectable action,
                                              boolean directlyRequiredOnly) {
        // Same unwrapping rule as getDependingActions: only VUASelectableImpl arguments are
        // accepted.
        UASelectable[] viewedRequiredActions=viewedState.
            getRequiredActions(((VUASelectableImpl)action).getViewedAction(),
                               directlyRequiredOnly);
        
        // Filled index by index; an empty core result gives an empty array rather than null.
        VUASelectable[] result=new VUASelectable[viewedRequiredActions.length];
        for (int i=0; i<result.length; i++) {
            result[i]=(VUASelectable) getUAPool().
                                      map(viewedRequiredActions[i], 
                                          getDeplContainer().
                                          getDeployment(viewedRequiredActions[i].
                                                        getDeployment().
                                                        getDeploymentId()));
        }
      
        return result;
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#changeSelectionState(VUASelectable[])}
     */
    public void changeSelectionState(VUASelectable [] actions) {
        // Calls the core state once per element, in array order; an action listed twice is passed
        // twice, and an element that is not a VUASelectableImpl throws ClassCastException after
        // the earlier elements have already been applied.
        for (int i=0; i<actions.length; i++) {
            viewedState.changeSelectionState(((VUASelectableImpl)actions[i]).getViewedAction());
        }
    }

    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#getNonSelectables()}
     */
    public VUANotSelectable[] getNonSelectables() {
        // Each mapped action is cast to VUANotSelectable as it is added, so a pool result of
        // another type fails here with ClassCastException.
        UANotSelectable[] viewedActions=viewedState.getNonSelectables();
        
        List result=new ArrayList();
        for (int i=0; i<viewedActions.length; i++) {
            result.add((VUANotSelectable)
                     getUAPool().map(viewedActions[i],
                                     getDeplContainer().
                                         getDeployment(viewedActions[i].
                                                       getDeployment().
                                                       getDeploymentId())));
        }
        
        return (VUANotSelectable[])
            result.toArray(new VUANotSelectable[result.size()]);
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#canTriggerExecution()}
     */
    public boolean canTriggerExecution() {
        // The answer comes from the core state at call time; nothing is cached here.
        return viewedState.canTriggerExecution();
    }
    
    /**
     * implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments#triggerExecution()}
     */
    public void triggerExecution() {
        // Delegates to the core state; this view object keeps wrapping the same core state
        // afterwards.
        viewedState.triggerExecution();
    }
}
