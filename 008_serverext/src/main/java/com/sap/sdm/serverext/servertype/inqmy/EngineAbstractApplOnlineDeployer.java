/*
 * Marker interface adding no methods to EngineOnlineDeployer, only a narrower type.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineAbstractApplOnlineDeployer extends EngineOnlineDeployer {
}
