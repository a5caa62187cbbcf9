package com.sap.sdm.apiint.serverext.servertype;

/**
 * A  instance of TargetServiceRequest object is used by the runtime
 * when a particular target service is needed. This TargetServiceRequest
 * objects is passed to the method 
 * {@link com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider#getTargetService} 
 * to query by the runtime for this particular target service. Each target service belongs
 * to one category (see {@link com.sap.sdm.apiint.serverext.servertype.TargetService}), namely for
 * handling a different aspect of the target system.
 * An additional qualification  
 * is necessary for determining which particular target service is needed. These additional qualification
 * for providing which target service is needed are sub-interfaces of this interface.
 */
public interface TargetServiceRequest {
}
