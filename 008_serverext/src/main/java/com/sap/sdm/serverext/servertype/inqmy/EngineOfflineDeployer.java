package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Offline deployer of Engine.
 */
public interface EngineOfflineDeployer extends EngineDeployer {
}
