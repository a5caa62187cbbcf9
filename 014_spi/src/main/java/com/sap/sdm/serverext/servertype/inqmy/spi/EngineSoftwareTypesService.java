package com.sap.sdm.serverext.servertype.inqmy.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetService;

/**
 * Both queries return IDs of configured software types; each list names the types that can move to
 * the opposite state.
 */
public interface EngineSoftwareTypesService extends TargetService {

  /**
   * Query Engine Software Types suitable for transition to online state.
   *
   * @return The current configured & offline transferable soft types.
   */
  String[] getOnlineSoftwareTypeIDs();


  /**
   * Query Engine Software Types suitable for transition to offline state.
   *
   * @return The current configured & online transferable soft types.
   */
  String[] getOfflineSoftwareTypeIDs();

}
