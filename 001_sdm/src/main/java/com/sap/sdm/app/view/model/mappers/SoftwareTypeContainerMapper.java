/*
 * Builds a view software-type container by mapping each repository software type with
 * SoftwareTypeMapper, keeping the array order.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.repo.SoftwareType;
import com.sap.sdm.repo.SoftwareTypeContainer;

public final class SoftwareTypeContainerMapper
{
   public static VSoftwareTypeContainer map(
     final SoftwareTypeContainer swType)
   {
     final SoftwareType[] swTypeArr = swType.getSoftwareTypeArr();
     // This stays null when the repository has no array, so null, not an empty array, reaches the
     // factory.
     VSoftwareType[] vSwTypeArr = null;

     if (swTypeArr != null)
     {
       vSwTypeArr = new VSoftwareType[swTypeArr.length];
       for (int i = 0; i < swTypeArr.length; i++)
       {
         vSwTypeArr[i] = SoftwareTypeMapper.map(swTypeArr[i]);
       }
     }

     return VRepositoryFactory.getInstance().createSoftwareTypeContainer(
       vSwTypeArr);
   }
}
