/*
 * Names the server type with a fixed string, lists the nine deployment types it accepts, and
 * creates one target system for each given ID. Loading the class runs the undeployment action
 * processor initializer once. getDeploymentTypes returns a fresh copy of the list, so a caller
 * that changes the result cannot change the shared array.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.ServerTypeIF;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;

public class InQMyServerType implements ServerTypeIF{

    private static final String serverType = "SAP J2EE Engine";
 	private static final String[] deploymentTypes =
 	    new String[]{ 
     		"engine-bootstrap",
			"engine-kernel",
     		"primary-service",
     		"primary-library",
     		"primary-interface",
     		"library",
     		"JAVA-LIB",
     		"J2EE",
     		"single-module"
 	    };

	static {
		// Initialize the undeployment action processors
		EngineUndeploymentActionProcessorsInitializer.init();
	}

 	public String[] getDeploymentTypes(){
 	    int length = deploymentTypes.length;
 	    String result[] = new String[length];
 	    System.arraycopy(deploymentTypes, 0, result, 0, length);
 	    return result;
 	}

 	public TargetSystemIF createNewTargetSystem( String targetSystemId ){
        return new InQMyTargetSystem( targetSystemId );
 	}

}
