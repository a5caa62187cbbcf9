/*
 * Marks target-service requests for database connections; adds nothing to TargetServiceRequest.
 */
package com.sap.sdm.serverext.servertype.dbsc.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;

public interface DBConnectRequest extends TargetServiceRequest {

}
