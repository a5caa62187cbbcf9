package com.sap.sdm.app.proc.deployment.controllers.internal;

/**
 * A factory for functions of internal helper controllers.
 */

public abstract class InternalControllersFactory {
    
    /**
     * Stays null until an implementation registers itself, so getInstance returns null before
     * that.
     */
    private static InternalControllersFactory instance = null;
    
    /**
     * Sets the instance of this factory. This method is called if
     * implementation of this class is registered to the abstract factory. 
     * 
     * @param internalControllersFactory The factory implementation to register.
     */
    public static void setInstance(
            InternalControllersFactory internalControllersFactory) {
        
        // Last call wins; a later registration replaces any earlier factory.
        instance = internalControllersFactory;
    }
    
    /**
     * Returns an instance to this factory.
     * 
     * @return The factory.
     */
    public static InternalControllersFactory getInstance() {
        return instance;
    }
    
    /**
     * Creates an instance of the SDU adder.
     * 
     * @return The SDU adder.
     */
    public abstract SduAdder createSduAdder();
    
    /**
     * Creates an instance of the deployment executor.
     * 
     * @return The deployment executor.
     */
    public abstract DeploymentExecutor createDeploymentExecutor();
}
