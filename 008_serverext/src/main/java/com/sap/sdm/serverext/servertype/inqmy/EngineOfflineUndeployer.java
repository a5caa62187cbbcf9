package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Offline undeployer of Engine.
 */
public interface EngineOfflineUndeployer extends EngineUndeployer {
}
