/*
 * Builds a view server-type container by mapping each repository server type with
 * ServerTypeMapper, keeping the array order.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;

public final class ServerTypeContainerMapper
{
   public static VServerTypeContainer map(
     final ServerTypeContainer serverTypeContainer)
   {
     final ServerType[] serverTypeArr = serverTypeContainer.getServerTypeArr();
     // This stays null when the repository returns no array, so the factory receives null rather
     // than an empty array. An empty array maps to an empty one.
     VServerType[] vServerTypeArr = null;

     if (serverTypeArr != null)
     {
       vServerTypeArr = new VServerType[serverTypeArr.length];
       for (int i = 0; i < serverTypeArr.length; i++)
       {
         vServerTypeArr[i] = ServerTypeMapper.map(serverTypeArr[i]);
       }
     }

     return VRepositoryFactory.getInstance().createServerTypeContainer(
       vServerTypeArr);
   }
}
