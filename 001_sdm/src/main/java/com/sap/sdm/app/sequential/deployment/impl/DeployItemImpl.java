/*
 * Holds the deployment state of one SDU file. An item is built from a file name with an INITIAL
 * result. Package-private setters later attach the Sdu, the deployment ID and new results, which
 * the public getters expose.
 */
package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Result;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.repo.Sdu;

import java.io.File;

final class DeployItemImpl implements DeployItem
{
    private Result result = null;
    /**
     * sdu and deploymentID stay null until their setters run, so lookups by either one skip items
     * that are not yet resolved.
     */
    private Sdu sdu = null;
    private String deploymentID = null;
    private File file = null;
    
    DeployItemImpl( String sduFilename )
    {
        file = new File( sduFilename );
        // A new item never has a null result, so code can call getResult().getType() on it
        // directly.
        result = new ResultImpl( ResultTypes.INITIAL, "initial");
    }

    public Result getResult()
    {
        return result;
    }

    public String getDeploymentID()
    {
        return deploymentID;
    }

    public File getFile()
    {
        return file;
    }
    
    Sdu getSdu()
    {
        return sdu;
    }

    void setDeploymentID( String deploymentID )
    {
        this.deploymentID = deploymentID;
    }
    
    void setSdu( Sdu sdu )
    {
        this.sdu = sdu;
    }

    void setResult( Result result )
    {
        this.result = result;
    }   
}
