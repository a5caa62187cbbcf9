/*
 * Static holder for one Factory implementation, which creates deploy items from SDU file names and
 * also creates deployers.
 */
package com.sap.sdm.app.sequential.deployment;

public abstract class Factory
{
    private static Factory instance = null;
    
    public static void setInstance( Factory instance )
    {
        Factory.instance = instance;
    }
    
    /**
     * Returns null until setInstance has been called.
     */
    public static Factory getInstance()
    {
        return instance;
    }

    public abstract DeployItem createDeployItem( String sduFilename );  
    public abstract Deployer createDeployer();
}
