package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;

/**
 * The factory for creating classes of <code>com.sap.sdm.app.proc.deployment</code>. A singleton concept is used, the sole instance set by the class using this package.
 */
public abstract class FlowFactory {
    
    /**
     * The only object.
     */
    private static FlowFactory instance = null;
    
    /**
     * Set the instance. This has to be done before using the <code>com.sap.sdm.app.proc.deployment</code> package. 
     * @param instance The factory to be used.
     */
    public static void setInstance(FlowFactory instance) {
        // Must be called before any class of this package uses getInstance, including
        // SessionStateManager, whose static instance calls the factory while being initialized.
        FlowFactory.instance = instance;
    }
    
    /**
     * Get the factory instance. 
     */
    public static FlowFactory getInstance() {
        // Returns null until setInstance has been called.
        return instance;
    }
    
    /**
     * Create a new {@link Flow} object.
     * 
     * @return The {@link Flow} object.
     */
    public abstract Flow createFlow();
    
    /**
     * Called by SessionStateManager to create the configuration when a session is initialized with
     * initConfig true.
     */
    public abstract SessionConfiguration createDefaultSessionConfiguration();
    
    public abstract DeploymentAction createDeploymentAction(ActionTypeSpecific actionTypeSpecific, Sdu[] groupedSDUs, String[] groupedDeploymentActionIDs, boolean isTopLevel);
    
    public abstract InitialDeployment createActionTypeInitialDeployment(Deployment actionTypeInitialDeplIn, String[] actionTypeInitialRequiredIDs);
    
    public abstract Update createActionTypeUpdate(Deployment actionTypeUpdateExistingDeployment, Deployment actionTypeUpdateNewDeployment, String[] actionTypeUpdateRequiredIDs);
    
    public abstract UseExistingDeployment createActionTypeUseExistingDeployment(Deployment existingDeployment, Deployment newDeployment);
        
    public abstract ContainingSduNotDeployed createActionTypeContainingSduNotDeployed(Deployment newDeployment, Sdu containingSdu);
    
    /**
     * Called once while SessionStateManager builds its singleton, so it must work during that
     * class's static initialization.
     */
    public abstract SessionStateObservers createSessionStateObservers(RepositoryManager repositoryManager, SessionStateManager sessionStateManager);
    
    public abstract ActionResultIDMapper getActionResultIDMapper();
}
