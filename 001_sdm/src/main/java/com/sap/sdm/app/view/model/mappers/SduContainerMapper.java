/*
 * Builds the view SDU container from every SDU and component grouping in the repository container.
 * Each element is mapped in order, through SduMapper for SDUs and CompGroupsMapper for groupings.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.repo.CompGroups;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;

final class SduContainerMapper
{
  static VSduContainer map(final SduContainer sduContainer)
  {
    final Sdu[] allRepoSdus = sduContainer.getContainedSdus();
    final VSdu[] allVSdus = new VSdu[allRepoSdus.length];
    for (int i = 0; i < allRepoSdus.length; i++)
    {
      // SduMapper dispatches on the SDU's concrete kind, so this single loop handles SDAs and SCAs
      // alike.
      allVSdus[i] = SduMapper.map(allRepoSdus[i]);
    }
    

    final CompGroups[] allRepoCompGroups = sduContainer.getContainedCompGroups();
    final VCompGroups[] allVCompGroups = new VCompGroups[allRepoCompGroups.length];
    for (int i = 0; i < allRepoCompGroups.length; i++)
    {
      allVCompGroups[i] = CompGroupsMapper.map(allRepoCompGroups[i]);
    }
    
    return VRepositoryFactory.getInstance().createSduContainer(allVSdus, allVCompGroups);
  }
}
