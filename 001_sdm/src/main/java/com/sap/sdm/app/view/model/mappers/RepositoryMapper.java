/*
 * Turns a whole repository into its view model. Each container is converted by its own mapper, and
 * the results are handed together to the view factory.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.repo.Repository;

public final class RepositoryMapper
{
  public static VRepository map(final Repository repo)
  {
    final VSduContainer sduContainer = SduContainerMapper.map(repo.getSduContainer());
    final VSoftwareTypeContainer swTypeContainer = SoftwareTypeContainerMapper.map(repo.getSoftwareTypeContainer());
    final VServerTypeContainer serverTypeContainer = ServerTypeContainerMapper.map(repo.getServerTypeContainer());
    final VTargetSystemContainer tsContainer = TargetSystemContainerMapper.map(repo.getTargetSystemContainer());
    // The deployment container needs the SDU and target-system view containers built above. Each
    // view deployment references objects taken from them rather than fresh copies.
    final VDeplContainer deplContainer = DeplContainerMapper.map(
      repo.getDeploymentContainer(), tsContainer, sduContainer);
    // Only the repository's public substitution variables are carried into the view model.
    final VSubstVarContainer substVarContainer =
      SubstVarContainerMapper.map(repo.getPublicSubstVarContainer());
    final VRepositoryConfiguration repoConfig =
      RepositoryConfigurationMapper.map(repo.getRepositoryConfiguration());
    return VRepositoryFactory.getInstance()
      .createRepository(sduContainer, swTypeContainer, serverTypeContainer, tsContainer,
      deplContainer, substVarContainer, repoConfig);
  }
}
