package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.DeploymentActionPostProcessor;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Sda;

import java.util.ArrayList;
import java.util.List;

/**
 * Deployment action type for initial deployment actions.
 */
final class InitialDeploymentImpl implements InitialDeployment {

    //----------- Attributes ---------------------------------------------//
    
    /** 
     * The Deployment belonging to this deployment action. It's the new empty 
     * physical or virtual deployment being set up by this action.
     */
    private final Deployment newDeployment;
    
    /** The IDs of all actions that are required for this to be performed. */
    private final List idsOfRequiredDeployments = new ArrayList();
    
    /** The state of this action. */
    private ActionState actionState = ActionState.UNKNOWN;

    /** The post processor belonging to this deployment action. */
    private final DeploymentActionPostProcessor postProcessor;
    
    //----------- Constructor --------------------------------------------//
    
    /** Creates a new instance. */
    InitialDeploymentImpl (Deployment newDeployment, String[] idsOfRequiredDeployments) {
        this.newDeployment = newDeployment;
        // The IDs are copied into a private list, so later changes to the caller's array are not
        // seen here.
        for (int i = 0; i < idsOfRequiredDeployments.length; i++) {
            this.idsOfRequiredDeployments.add (idsOfRequiredDeployments[i]);
        }
        
        // Passing this before the constructor ends is fine here, because the post processor only
        // stores the reference.
        postProcessor = new InitialDeploymentActionPostProcessor (this);
    }


    //----------- InitialDeployment implementation -----------------------//
    
    /** 
     * Gets the Deployment belonging to this deployment action. It's the new empty 
     * physical or virtual deployment being set up by this action. 
     */
    public Deployment getNewDeployment() {
        return newDeployment;
    }

    //----------- DeploymentAction.ActionTypeSpecific implementation -----//

    /** Returns the (command) ID of this deployment action. */
    public String getDeploymentActionID() {
        // The action ID is the deployment ID of the new deployment, so the two must match for
        // dependency lookups by ID.
        return newDeployment.getDeploymentId();
    }

    /** 
     * Returns the post processor belonging to this deployment action. It is
     * executed after this action has run.
     */
    public DeploymentActionPostProcessor getPostProcessor() {
        return postProcessor;
    }
    
    /** Does run the method visit() of the given visitor object. */
    public void accept (ActionTypeSpecificVisitor visitor) {
        // A null visitor is ignored instead of raising an error.
        if (visitor != null) {
            visitor.visit (this);
        }
    }
    
    /** Returns if this action manipulates a physical or a virtual target system. */
    public boolean isPhysical() {
        // Physical means the SDU is an Sda; anything else counts as virtual.
        return (newDeployment.getSdu() instanceof Sda) ? true : false;
    }

    /** Returns the IDs of all actions that are required for this to be performed. */
    public String[] getIDsOfRequiredDeployments() {
        // Returns a new array each call, so callers cannot change the stored IDs.
        return (String[]) idsOfRequiredDeployments.toArray (new String[idsOfRequiredDeployments.size()]);
    }


    //------------ DeploymentAction.ActionTypeSpecific implementation -----//


    /** Does set the new state of this action. */
    public void setActionState (ActionState state) {
        actionState = state;
    }
    
    /** Gets the state of this action. */
    public ActionState getActionState() {
        return actionState;
    }
    
    
    //------------ Object overrides ---------------------------------------//
    
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append ("Initial deployment: ");
        sb.append ("Selected ").append (newDeployment.getSdu().getComponent());
        sb.append (" will be deployed.");
        return sb.toString();
    }
}
