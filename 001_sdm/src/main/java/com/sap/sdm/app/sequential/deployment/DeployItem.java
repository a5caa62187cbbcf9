/*
 * One unit to deploy, with its file, deployment ID and current result.
 */
package com.sap.sdm.app.sequential.deployment;

import java.io.File;

public interface DeployItem
{
    public Result getResult();
    public String getDeploymentID();
    public File getFile();   
}
