/*
 * Converts the system-component-version configuration for the view. Only its active flag is
 * carried over, through the view factory, and no other settings are copied.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.repo.SystemComponentVersionsConfiguration;

public final class SystemComponentVersionConfigurationMapper
{
  public static VSystemComponentVersionConfiguration map(final SystemComponentVersionsConfiguration scvConfig)
  {
    return VRepositoryFactory.getInstance().createSystemComponentVersionConfiguration(scvConfig.isActive());
  }
}
