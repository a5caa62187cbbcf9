/*
 * Marker subtype of EngineOnlineUndeployer with no members of its own.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineAppOnlineUndeployer extends EngineOnlineUndeployer {
}
