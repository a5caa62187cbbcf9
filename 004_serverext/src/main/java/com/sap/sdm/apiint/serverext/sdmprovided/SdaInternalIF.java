/*
 * Internal view of an SDA: its physical file name, its dependencies and its deployment descriptor,
 * read for a given deployment type as an untyped Object.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface SdaInternalIF {
	
	SdaDeployableIF getSda();
	
	String getPhysicalFileName() throws Unknown ;
	
	Object readDeploymentDescriptor( String dplType )
			 throws CantReadDeploymentDescriptorException , 
			        DeplParamVarSubstException;
	
	DependencyIF[] getDependencies();
	
	/**
	 * Checked exception declared by getPhysicalFileName; it carries no message.
	 */
	class Unknown extends Exception{};
}
