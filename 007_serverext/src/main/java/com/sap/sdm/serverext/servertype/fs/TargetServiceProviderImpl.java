/*
 * Answers target service requests for the provider that FSJavaTargetSystem registers. A
 * DeplSupplementReplaceRequest gets a new DeplSupplementReplaceServiceImpl on each call; every
 * other request, including null, gets null, meaning no service.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;
import com.sap.sdm.serverext.servertype.fs.spi.DeplSupplementReplaceRequest;

final class TargetServiceProviderImpl implements TargetServiceProvider {

  public TargetService getTargetService(TargetServiceRequest request) {

    if (request instanceof DeplSupplementReplaceRequest) {
      return new DeplSupplementReplaceServiceImpl();
    }

    // no service is available for the given request
    return null;
  }
}
