package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;

/**
 * This class is responsible for solving external dependencies for this server type to other server types.
 */
public class FSJavaDependencyResolver implements DependencyResolverIF
{
	public boolean isResolution( SdaDeployableIF sdaToBeDeployed,
								 DependencyIF dependencyToBeResolved,
							     SdaDeployableIF potResolvingSda,
								 String serverTypeID,
								 String targetSystemID )
	{
		return false;
	}
}
