package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Online undeployer of Engine.
 */
public interface EngineOnlineUndeployer extends EngineUndeployer {
}
