/*
 * Deploys a batch of items given as one array.
 */
package com.sap.sdm.app.sequential.deployment;

public interface Deployer
{
    public void deploy( DeployItem[] DeployItems );
}
