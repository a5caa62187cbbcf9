/*
 * Copies a development component's name, vendor, location, count and ID into a new view
 * development component. Both SdaMapper and ComponentMapper use it.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.DevelopmentComponent;

public final class DevelopmentComponentMapper
{
  public static VDevelopmentComponent map(final DevelopmentComponent dc)
  {
    return VRepositoryFactory.getInstance()
      .createDevelopmentComponent(dc.getName(), dc.getVendor(),
        dc.getLocation(), dc.getCount(), dc.getID());
  }
}
