/*
 * Copies a software component's name, vendor, location, count and ID into a new view software
 * component. ScaMapper and ComponentMapper both use it.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.repo.SoftwareComponent;

public final class SoftwareComponentMapper
{
  public static VSoftwareComponent map(final SoftwareComponent sc)
  {
    return VRepositoryFactory.getInstance().createSoftwareComponent(
      sc.getName(), sc.getVendor(), sc.getLocation(), sc.getCount(),
      sc.getID());
  }
}
