package com.sap.sdm.serverext.swtype.j2ee;

/**
  Interface that provides access to information contained in SPOJ2eeWebIF instances.

  @see SPOJ2eeWeb
  @see SPOJ2EESWType
  @see SPOJ2eeWar
  @see SPOJ2eeResourceReference
  @see SPOJ2eeContextParameter
*/
public interface SPOJ2eeWebIF extends SPOJ2eeModuleIF, SPOJ2eeContainsContextParametersIF,
       SPOJ2eeContainsEnvironmentEntriesIF, SPOJ2eeContainsResourceReferencesIF {
}
