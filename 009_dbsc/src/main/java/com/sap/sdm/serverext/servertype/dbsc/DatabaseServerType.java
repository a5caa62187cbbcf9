package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.servertype.ServerTypeIF;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;

//-----------------------------------------------------------------------------------------------------------------------
/**
 *  This is the entry point for a server extension of the type Database.
 */
public class DatabaseServerType implements ServerTypeIF {

    /**
     * Returns the supported deployment type.
     */    
    public String [] getDeploymentTypes() {

        // The only deployment type this server type handles.
        String [] deploymenttypes = { "DBSC" };
        return deploymenttypes;
    }

	/**
	 * Returns a new TargetSystem object
	 */    
    public TargetSystemIF createNewTargetSystem(String targetSystemId) {
    	
    	// Uses the single-argument constructor, so the new target system reads its configuration
    	// from the repository and registers itself as a service provider.
    	return new DatabaseTargetSystem(targetSystemId);
    }
}
