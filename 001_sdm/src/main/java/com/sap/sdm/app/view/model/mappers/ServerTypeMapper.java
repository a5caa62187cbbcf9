/*
 * Copies a server type's ID, description and deployment-type ID array into a new view server type
 * through the view factory.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.repo.ServerType;

public final class ServerTypeMapper
{
   public static VServerType map(final ServerType serverType)
   {
     return VRepositoryFactory.getInstance().createServerType(
       serverType.getServerTypeId(), serverType.getDescription(),
       serverType.getDeploymentTypeIdArr());
   }
}
