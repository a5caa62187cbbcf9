/*
 * Converts a repository component grouping into its view form. The grouping component and the
 * grouped component each pass through ComponentMapper, then the view factory combines them.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.CompGroups;

public final class CompGroupsMapper
{
  public static VCompGroups map(final CompGroups compGroups)
  {
    return VRepositoryFactory.getInstance()
      .createCompGroups(ComponentMapper.map(compGroups.getGroupingComponent()), ComponentMapper.map(
        compGroups.getGroupedComponent()));
  }
}
