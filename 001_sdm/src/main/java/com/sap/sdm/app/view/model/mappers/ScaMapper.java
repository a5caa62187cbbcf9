/*
 * Converts a repository SCA into a view SCA. The view SCA holds the mapped software component and
 * the component's location, made relative by the current repository's location manager.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sca;

public final class ScaMapper
{
  public static VSca map(final Sca sca)
  {
    final ComponentLocationManager compLocMgr =
      RepositoryManager.getInstance().getRepository()
        .getComponentLocationManager();

    return VRepositoryFactory.getInstance()
      .createSca(SoftwareComponentMapper.map(sca.getSoftwareComponent()),
        compLocMgr.getRelativeLocation(sca.getComponent()));
  }
}
