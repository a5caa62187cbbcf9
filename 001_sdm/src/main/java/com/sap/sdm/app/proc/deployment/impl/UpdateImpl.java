/*
 * Describes an update that replaces an existing deployment with a new one. It also holds the IDs
 * of the deployments the update requires, a post-processor and a mutable action state. The action
 * ID and the physical flag are both taken from the new deployment.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.DeploymentActionPostProcessor;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Sda;

import java.util.ArrayList;
import java.util.List;

final class UpdateImpl implements Update {

   private final Deployment existingDeployment;
   private final Deployment newDeployment;
   private final List idsOfRequiredDeployments;
   private final DeploymentActionPostProcessor postProcessor;
   private ActionState actionState;

   UpdateImpl(
       Deployment existingDeployment,
       Deployment newDeployment,
       String[] idsOfRequiredDeployments ) {
       // The IDs are copied one by one, so later changes to the caller's array do not affect this
       // action; a null array throws NullPointerException.
       this.idsOfRequiredDeployments = new ArrayList();
       this.existingDeployment = existingDeployment;
       this.newDeployment = newDeployment;
       for( int i = 0; i < idsOfRequiredDeployments.length; i++ ) {
           this.idsOfRequiredDeployments.add( idsOfRequiredDeployments[i] );
       } // for
       // The post-processor receives this object before actionState is set. It only stores the
       // reference and reads the new deployment later, when postProcess runs.
       this.postProcessor = new UpdateActionPostProcessor( this );
       this.actionState = ActionState.UNKNOWN;
   }

   public Deployment getNewDeployment() {
       return newDeployment;
   }

   public Deployment getExistingDeployment() {
       return this.existingDeployment;
   }

   public String getDeploymentActionID() {
       return newDeployment.getDeploymentId();
   }

   public DeploymentActionPostProcessor getPostProcessor() {
       return this.postProcessor;
   }

   public void accept( ActionTypeSpecificVisitor visitor ) {
       if( visitor != null ) {
           visitor.visit( this );
       } // if
   }

   /**
    * True only when the new deployment's SDU is an Sda; any other SDU type, or a null SDU, gives
    * false.
    */
   public boolean isPhysical() {
       return (this.newDeployment.getSdu() instanceof Sda);
   }

   public String[] getIDsOfRequiredDeployments() {
       // Builds a new array on each call, so callers cannot change the stored list.
       return (String[])this.idsOfRequiredDeployments.toArray( new String[this.idsOfRequiredDeployments.size()] );
   }

   public void setActionState( ActionState state ) {
       this.actionState = state;
   }

   public ActionState getActionState() {
       return this.actionState;
   }

   public String toString() {
       StringBuffer sb = new StringBuffer();
       sb.append( "Update: Selected " )
           .append( newDeployment.getSdu().getComponent() )
           .append( " updates currently deployed " )
           .append( this.existingDeployment.getSdu().getComponent() )
           .append( "." );
       return sb.toString();
   }
}
