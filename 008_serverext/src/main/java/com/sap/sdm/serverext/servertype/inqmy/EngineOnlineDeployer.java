package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Online deployer of Engine.
 */
public interface EngineOnlineDeployer extends EngineDeployer {
}
