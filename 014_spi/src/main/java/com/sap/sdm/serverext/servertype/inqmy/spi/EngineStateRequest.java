/*
 * Marker interface extending TargetServiceRequest without adding any members.
 */
package com.sap.sdm.serverext.servertype.inqmy.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;

public interface EngineStateRequest extends TargetServiceRequest {

}
