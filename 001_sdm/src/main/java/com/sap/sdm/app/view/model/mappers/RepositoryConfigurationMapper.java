/*
 * Copies every repository configuration setting into a view configuration: ports, host,
 * directories, backup counters, Java VM details and log path. The secure-store and
 * system-component-version sub-configurations are first converted by their own mappers.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.RepositoryConfiguration;

public final class RepositoryConfigurationMapper
{
  public static VRepositoryConfiguration map(final RepositoryConfiguration repoConfig)
  {
    // The arguments are positional, so their order must match the factory method's parameter list
    // exactly.
    return VRepositoryFactory.getInstance()
      .createRepositoryConfiguration(
        repoConfig.getGuiPort(), repoConfig.getHttpPort(), repoConfig.getAdminPort(),
        repoConfig.getHost(), repoConfig.getRootDir(), repoConfig.getSDMHomeDir(),
        repoConfig.getMaxBackups(), repoConfig.getCurrentBackup(), repoConfig.getJavaVMName(),
        repoConfig.getJavaVMVendor(), repoConfig.getJavaVMVersion(), repoConfig.getLogPathName(),
        SecureStoreConfigurationMapper.map(repoConfig.getSecureStoreConfiguration()),
        SystemComponentVersionConfigurationMapper.map(repoConfig.getSystemComponentVersionsConfiguration()));
  }
}
