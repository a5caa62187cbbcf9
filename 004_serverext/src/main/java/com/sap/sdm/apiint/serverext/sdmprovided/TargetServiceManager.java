/*
 * Registry of target service providers: providers are registered and unregistered, each call
 * reporting success as a boolean, and getTargetService answers a TargetServiceRequest with a
 * TargetService.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;

public interface TargetServiceManager {
	
	boolean registerServiceProvider( TargetServiceProvider provider );
	boolean unregisterServiceProvider( TargetServiceProvider provider );
	TargetService getTargetService( TargetServiceRequest request );
}
