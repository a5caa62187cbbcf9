/*
 * Holds deployments keyed by deployment ID and grouping relations between deployments, and answers
 * lookups by ID, by component and along relations in either direction. Each add or remove updates
 * the primary collection and its matching indices together, so they stay in step. Changes to
 * deployments are also reported to registered observers. Relations refer to deployments only by
 * ID, so relation lookups resolve IDs back through the deployment map.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.DeplContainerObserver;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.DeploymentGroupsDeployment;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemCombination;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/** 
 * Default implementation of a container for <code>Deployment</code>s and 
 * <code>DeplGroupsDepls</code>. 
 */
final class DeplContainerImpl implements DeplContainer { 
    //----------member----------------------  
    private static final Logger log = Logger.getLogger();

    /**
     * Keyed by deployment ID. No ID is stored twice, because addDeployment refuses an ID that is
     * already present.
     */
    private final Map deploymentMap = new HashMap(); 
   
    // Captures the relations (depl groups depl) in a set
    private final Set deplGroupsDepls = new HashSet();
  
    // indices used for access to dependency data  
    private final Index idxDeplGroupsDeplByGroupingDepl = Index.createIndex();
    /**
     * The two relation indices are keyed by the grouping ID and the grouped ID, so a relation can
     * be found from either end.
     */
    private final Index idxDeplGroupsDeplByGroupedDepl = Index.createIndex();

    // index used for access to deployments by component
    private final Index idxDeploymentsByComponent = Index.createIndex();

  
    //----------code------------------------  
    DeplContainerImpl() {
    }

    /**
     * Used only by createContainerLevelCopy. The instance initializer has already created the
     * observer Vector, and it is still empty, so the adds below notify nobody.
     */
    private DeplContainerImpl(Deployment[] allDeployments, 
                              DeploymentGroupsDeployment[] allDeplGroupsDepls) {
      for (int i=0; i<allDeployments.length; i++) {
        addDeployment(allDeployments[i]); 
      }
      // Relations are added after deployments, but addDeplGroupsDepl does not check that the IDs
      // they refer to exist.
      for (int i=0; i<allDeplGroupsDepls.length; i++) {
        addDeplGroupsDepl(allDeplGroupsDepls[i]); 
      }
    }
   
   /**
    * Every stored deployment gets a removal notice before anything is cleared, so observers can
    * still query the container during the callback. Relations are dropped without notices.
    */
   public synchronized void removeAll() {
   	  Iterator mapIter = deploymentMap.values().iterator();
   	  Deployment l_deployment = null;
   	  while(mapIter.hasNext()) {
   		  l_deployment = (Deployment) mapIter.next();
          notifyRemovedDeployment(l_deployment);
   	  }
      deploymentMap.clear(); 
      deplGroupsDepls.clear();
      idxDeplGroupsDeplByGroupingDepl.clear(); 
      idxDeplGroupsDeplByGroupedDepl.clear(); 
      idxDeploymentsByComponent.clear(); 
   }          

   public boolean addDeployment(Deployment deployment) {
      paramCheck(deployment, "DeplContainerImpl.addDeployment: deployment is null."); 
      
      // A deployment whose ID is already stored is rejected with false and nothing changes, even
      // if it is a different object.
      if (deploymentMap.containsKey(deployment.getDeploymentId())) {
        return false;
      }
      
      // Observers hear of the addition before the map and index are updated, so a lookup made
      // inside the callback does not yet find this deployment.
      notifyAddedDeployment(deployment);
      deploymentMap.put(deployment.getDeploymentId(), deployment);
      
      // update index for access by component
      idxDeploymentsByComponent.addToIndex(deployment.getSdu().getComponent(), deployment);
      
      return true;
   }

   public boolean removeDeployment(Deployment deployment) {
      paramCheck(deployment, "DeplContainerImpl.removeDeployment: deployment is null."); 
      
      if (!deploymentMap.containsKey(deployment.getDeploymentId())) {
        return false;
      }
      
      notifyRemovedDeployment(deployment);
      deploymentMap.remove(deployment.getDeploymentId());

      // update index for access by component
      idxDeploymentsByComponent.removeFromIndex(deployment.getSdu().getComponent(), deployment);
      
      return true;
   }
   

   public boolean addDeplGroupsDepl(DeploymentGroupsDeployment deplGroups) {
      paramCheck(deplGroups, "DeplContainerImpl.addDeplGroupsDepl: deplGroups is null."); 
      
      // Duplicates are detected through the relation's equals and hashCode.
      // DeploymentGroupsDeploymentImpl treats two relations with the same grouping and grouped IDs
      // as equal.
      if (deplGroupsDepls.contains(deplGroups)) {
        return false;
      }
      
      deplGroupsDepls.add(deplGroups);

      // Update indices
      idxDeplGroupsDeplByGroupingDepl.addToIndex(deplGroups.getGroupingDeploymentId(), deplGroups);
      // Each relation is indexed under both of its IDs, and removeDeplGroupsDepl takes it out of
      // both.
      idxDeplGroupsDeplByGroupedDepl.addToIndex(deplGroups.getGroupedDeploymentId(), deplGroups);
       
      return true;
   }
   
   
   public boolean removeDeplGroupsDepl(DeploymentGroupsDeployment deplGroups) {
      paramCheck(deplGroups, "DeplContainerImpl.removeDeplGroupsDepl: deplGroups is null."); 
      
      if (!deplGroupsDepls.contains(deplGroups)) {
        return false;
      }
      
      deplGroupsDepls.remove(deplGroups);

      // Maintain indices
      idxDeplGroupsDeplByGroupingDepl.removeFromIndex(deplGroups.getGroupingDeploymentId(), deplGroups);  
      idxDeplGroupsDeplByGroupedDepl.removeFromIndex(deplGroups.getGroupedDeploymentId(), deplGroups);        
      
      return true;
   }
   
   
   public Deployment getDeployment(String deploymentId) {
     paramCheck(deploymentId, "DeplContainerImpl.getDeployment: deploymentId is null");
     
     return (Deployment)deploymentMap.get(deploymentId);
   }
   
   public Deployment[] getDeployments(Component comp) {
     paramCheck(comp, "DeplContainerImpl.getDeployments: comp is null");   
      
     // Returns the deployments that addDeployment filed under this key, which is each deployment's
     // SDU component.
     Set resultSet = idxDeploymentsByComponent.getObjectsIndexedBy(comp);
     return (Deployment[])resultSet.toArray(new Deployment[resultSet.size()]);
   }
   

   public Deployment[] getAllDeployments() {
     return (Deployment[])deploymentMap.values().toArray(new Deployment[deploymentMap.size()]);
   }
   
   
   public DeploymentGroupsDeployment[] getAllDeploymentGroupsDeployments() {
     return (DeploymentGroupsDeployment[])deplGroupsDepls.toArray(
                                            new DeploymentGroupsDeployment[deplGroupsDepls.size()]);
   }
   
   
   public DeploymentGroupsDeployment[] getDeplGroupsDeplOfGrouping(Deployment deployment) {
   	 paramCheck(deployment, "DeplContainerImpl.getDeplGroupsDeplOfGrouping: deployment is null");
      
   	 // Keyed by the deployment's ID, so any deployment object carrying that ID finds the
   	 // relations, whether or not it is stored here.
   	 Set resultSet = idxDeplGroupsDeplByGroupingDepl.getObjectsIndexedBy(deployment.getDeploymentId());
     return (DeploymentGroupsDeployment[])resultSet.toArray(
                                             new DeploymentGroupsDeployment[resultSet.size()]);
   }
   
   
   public DeploymentGroupsDeployment[] getDeplGroupsDeplOfGrouped(Deployment deployment) {
     paramCheck(deployment, "DeplContainerImpl.getDeplGroupsDeplOfGrouped: deployment is null");
     
     Set resultSet = idxDeplGroupsDeplByGroupedDepl.getObjectsIndexedBy(deployment.getDeploymentId());
     return (DeploymentGroupsDeployment[])resultSet.toArray(
                                             new DeploymentGroupsDeployment[resultSet.size()]);
   }
   
   
   public Deployment[] getGroupedDeployments (Deployment groupingDepl) {
     paramCheck(groupingDepl, "DeplContainerImpl.getGroupedDeployments");
     
     // Each relation is resolved back through getDeployment using its grouped ID. An ID with no
     // stored deployment leaves a null entry at that position in the result.
     DeploymentGroupsDeployment[] groupsRelations = getDeplGroupsDeplOfGrouping(groupingDepl);
     Deployment[] result = new Deployment[groupsRelations.length];
     
     for (int i=0; i<result.length; i++) {
       result[i] = getDeployment(groupsRelations[i].getGroupedDeploymentId());
     }
       
     return result;
   }
   
   
   public Deployment[] getGroupingDeployments (Deployment groupedDepl) {
     paramCheck(groupedDepl, "DeplContainerImpl.getGroupingDeployments");
     
     // Mirror of getGroupedDeployments that resolves the grouping side instead. Unknown IDs
     // likewise become null entries.
     DeploymentGroupsDeployment[] groupsRelations = getDeplGroupsDeplOfGrouped(groupedDepl);
     Deployment[] result = new Deployment[groupsRelations.length];
       
     for (int i=0; i<result.length; i++) {
       result[i] = getDeployment(groupsRelations[i].getGroupingDeploymentId());
     }
       
     return result;
   }
   
   
   public TargetSystemCombination getTargetSystemCombination(Deployment depl) {
   	  paramCheck(depl, "DeplContainerImpl.getTargetSystemCombination: depl is null");
   	  // Delegates to TargetSystemFinder with this container, so the result depends on the
   	  // deployments and relations stored at the time of the call.
   	  TargetSystem[] targetSystems = TargetSystemFinder.findTargetSystems(this, depl);
   	  return new TargetSystemCombinationImpl(targetSystems);
   }
   

   public DeplContainer createContainerLevelCopy() {
     // Only the collections are new. The arrays hold the same deployment and relation objects, so
     // a change to one of those objects shows in both containers.
     return new DeplContainerImpl(getAllDeployments(), getAllDeploymentGroupsDeployments());
   }

   
   public Deployment[] findSameComponentLineDeployments(Component comp) {
     paramCheck(comp, "DeplContainerImpl.findSameComponentLineDeployments");

     // A full scan is used because the component index only matches the exact component, while one
     // component line can cover several components. For development components, these differ in
     // location or count.
     Deployment[] allDepls = getAllDeployments();
     Set result = new HashSet();
     
     for (int i=0; i<allDepls.length; i++) {
       if (allDepls[i].getSdu().getComponent().isSameComponentLine(comp)) {
         result.add(allDepls[i]);
       }
     }
       
     return (Deployment[])result.toArray(new Deployment[result.size()]);
   }

   
   /**
    * Logs the text as fatal, then throws NullPointerException with the same text. The lookup and
    * update methods call it before using their argument.
    */
   private void paramCheck(Object param, String errorText) throws NullPointerException {
      if (param == null) {
        log.fatal(errorText);
        throw new NullPointerException(errorText);
      }
   }

   
   /////////////////////////////////////////////////////////////////////////////////////////////
   // observer support
   /////////////////////////////////////////////////////////////////////////////////////////////  

   private Vector observers;

   {
      observers = new Vector();
   }

   public void addObserver(DeplContainerObserver observer) {
      // Duplicates are not checked, so an observer added twice is notified twice for each change.
      observers.add(observer);
   }

   public void removeObserver(DeplContainerObserver observer) {
      observers.remove(observer);
   }

   public void removeAllObservers() {
      observers.removeAllElements();
   }

   private void notifyAddedDeployment(Deployment deployment){
      notifyChangedDeployment(deployment, true);
   }

   private void notifyRemovedDeployment(Deployment deployment){
      notifyChangedDeployment(deployment, false);
   }

   
   private void notifyChangedDeployment(Deployment deployment, boolean added){
      // Observers are called in registration order on the caller's thread. The Vector iterator is
      // fail-fast, so an observer must not add or remove observers inside its callback.
      Iterator oberverIterator = observers.iterator();
      DeplContainerObserver observer = null;
      while(oberverIterator.hasNext()) {
         observer = (DeplContainerObserver)oberverIterator.next();
      	 if(added) {
      	    observer.notifyAddedDeployment(this, deployment);
      	 }
      	 else {
            observer.notifyRemovedDeployment(this, deployment);
         }
      }
   }

}
