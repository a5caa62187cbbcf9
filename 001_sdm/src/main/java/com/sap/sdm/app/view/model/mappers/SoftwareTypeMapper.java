/*
 * Copies a software type's ID and description into a new view software type through the view
 * factory.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.repo.SoftwareType;

public final class SoftwareTypeMapper
{
   public static VSoftwareType map(final SoftwareType swType)
   {
     return VRepositoryFactory.getInstance().createSoftwareType(
       swType.getSoftwareTypeId(), swType.getDescription());
   }
}
