/*
 * Marker subtype of EngineOnlineUndeployer; declares no methods.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public interface EngineLibOnlineUndeployer extends EngineOnlineUndeployer {
}
