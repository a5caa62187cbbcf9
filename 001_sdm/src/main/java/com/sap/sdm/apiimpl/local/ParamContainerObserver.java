package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.AbstractParamContainer;

import java.io.IOException;

/**
 * Observer class of each Param Container 
 * All elements who needs to be notified of a state change (save)
 * should be registered here
 * 
 *
 */
public interface ParamContainerObserver {
  
  /**
   * Called when a container is saved; an IOException passes through to the caller.
   */
  public void saveContainer(AbstractParamContainer paramContainer) throws IOException;

}
