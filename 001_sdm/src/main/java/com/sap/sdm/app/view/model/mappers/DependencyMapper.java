/*
 * Converts a repository dependency to a view dependency, copying only its name and vendor through
 * the view factory.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.repo.Dependency;

public final class DependencyMapper
{
  public static VDependency map(final Dependency dep)
  {
    return VRepositoryFactory.getInstance().createDependency(
      dep.getName(), dep.getVendor());
  }
}
