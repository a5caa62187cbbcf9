/*
 * Copies the secure-store settings into a new view configuration through the view factory: active
 * flag, data file, key file, library directory and system name.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.repo.SecureStoreConfiguration;

public final class SecureStoreConfigurationMapper
{
  public static VSecureStoreConfiguration map(final SecureStoreConfiguration secureStoreConfig)
  {
    return VRepositoryFactory.getInstance().createSecureStoreConfiguration(secureStoreConfig.isActive(),
        secureStoreConfig.getDataFile(), secureStoreConfig.getKeyFile(),
        secureStoreConfig.getLibDir(), secureStoreConfig.getSystemName());
  }
}
