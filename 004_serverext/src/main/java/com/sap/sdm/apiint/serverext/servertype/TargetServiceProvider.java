package com.sap.sdm.apiint.serverext.servertype;

/**
 * Each Server Type extension provides its own TargetServiceProvider class
 * which implements this interface and can be registered in the Server Type 
 * extension configuration.
 * After this registration an instance of each TargetServiceProvider   
 * class is created by the runtime to provide the required target service
 * objects.
 * When ever a particular target service (currently supported 
 * are interfaces 
 * {@link com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler}, 
 * {@link com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionHandler},
 * {@link com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler},
 * {@link com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler}
 * is required the runtime queries all registered TargetServiceProvider objects of the
 * server type to provide this service. The runtime passes a TargetServiceRequest object,
 * which determines the required target service. One TargetServiceProvider object of every 
 * Server Type extension validates this request and implements it if it is able to.
 * Runtime can query more than one  TargetServiceProvider object. In this case only ONE
 * TargetServiceProvider is requested to handle the request.
 */
public interface TargetServiceProvider {
    
    /**
     * This method creates a TargetService object according to the TargetServiceRequest parameter.
     * @param serviceRequest The TargetServiceRequest determines the type of TargetService which the 
     * provider has to create.
     * @return The TargetService which the provider created. In case the TargetServiceProvider could not
     * create a TargetService according to the TargetServiceRequest the implementation of this
     * method has to set the return value to <B>null</B>.
     */
    TargetService getTargetService(TargetServiceRequest serviceRequest);
}
