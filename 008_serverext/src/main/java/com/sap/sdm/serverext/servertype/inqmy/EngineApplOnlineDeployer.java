/*
 * Marker subtype of EngineAbstractApplOnlineDeployer; it declares no further methods.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineApplOnlineDeployer extends EngineAbstractApplOnlineDeployer {
}
