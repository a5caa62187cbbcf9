/*
 * Marker subtype of EngineOnlineDeployer; declares no methods of its own.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineAbstractCompOnlineDeployer extends EngineOnlineDeployer {
}
