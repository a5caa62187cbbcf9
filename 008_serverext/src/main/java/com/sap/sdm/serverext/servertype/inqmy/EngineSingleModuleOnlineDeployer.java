package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Deployer for single-module online components.
 */

public interface EngineSingleModuleOnlineDeployer extends EngineAbstractApplOnlineDeployer
{
}
