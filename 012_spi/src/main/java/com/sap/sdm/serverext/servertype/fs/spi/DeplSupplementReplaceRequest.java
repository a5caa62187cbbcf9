/*
 * Marker request type for supplement replacement; it adds nothing to TargetServiceRequest.
 */
package com.sap.sdm.serverext.servertype.fs.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;

public interface DeplSupplementReplaceRequest extends TargetServiceRequest {
}
