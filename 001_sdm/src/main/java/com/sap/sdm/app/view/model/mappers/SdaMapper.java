/*
 * Converts a repository SDA into a view SDA. Its development component and dependencies are
 * mapped, its location is made relative through the current repository's location manager, and its
 * software type ID is copied.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sda;

public final class SdaMapper
{
  public static VSda map(final Sda sda)
  {
    final ComponentLocationManager compLocMgr =
      RepositoryManager.getInstance().getRepository()
        .getComponentLocationManager();
    final Dependency[] depArr = sda.getDependencyArr();
    // A null dependency array stays null in the view SDA, while an empty array becomes an empty
    // view array.
    VDependency[] vdepArr = null;

    if (depArr != null)
    {
      vdepArr = new VDependency[depArr.length];
      for (int i = 0; i < depArr.length; i++)
      {
        vdepArr[i] = DependencyMapper.map(depArr[i]);
      }
    }

    return VRepositoryFactory.getInstance()
      .createSda(DevelopmentComponentMapper.map(sda.getDevelopmentComponent()),
        vdepArr, compLocMgr.getRelativeLocation(sda.getComponent()),
        sda.getSoftwareTypeId());
  }
}
