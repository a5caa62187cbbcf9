/*
 * Marker subtype of EngineAbstractCompOnlineDeployer adding no methods of its own.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineCompOnlineDeployer extends EngineAbstractCompOnlineDeployer {
}
