/*
 * Marker subtype of EngineAbstractCompOnlineDeployer with no members of its own.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineLib620OnlineDeployer extends EngineAbstractCompOnlineDeployer {
}
