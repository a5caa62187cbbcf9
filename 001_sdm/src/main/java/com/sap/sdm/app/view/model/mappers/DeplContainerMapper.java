/*
 * Builds the view deployment container from the repository one, turning each deployment into a
 * view deployment. Each view deployment points at view SDUs and target systems that are already
 * mapped. The SDU and target-system view containers must therefore be filled before this runs,
 * because every deployment is resolved against them.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.TargetSystem;

import java.util.Vector;

final class DeplContainerMapper
{
   public static VDeplContainer map(final DeplContainer deplContainer,
      final VTargetSystemContainer targetSystemContainer,
      final VSduContainer sduContainer)
   {
      final Deployment[] allDeployments = deplContainer.getAllDeployments();
      final Vector deplVector = new Vector();

      for (int i = 0; i < allDeployments.length; i++)
      {
         // The target-system combination is reduced to plain IDs so DeploymentMapper can look up
         // the matching view objects. A deployment on two systems gives a two-element ID array.
         final TargetSystem[] targetSystems = 
           deplContainer.getTargetSystemCombination(allDeployments[i])
             .getCombination();
         final String[] targetSystemIds = new String[targetSystems.length];
         for (int j = 0; j < targetSystemIds.length; j++)
         {
            targetSystemIds[j] = targetSystems[j].getTargetSystemID();
         }
         deplVector.add(DeploymentMapper.map(sduContainer,
            targetSystemContainer, allDeployments[i], targetSystemIds));
      }
 
      final VDeployment[] allVDeployments =
       (VDeployment[])deplVector.toArray(new VDeployment[deplVector.size()]);

      return VRepositoryFactory.getInstance().createDeplContainer(allVDeployments);
   }
}
