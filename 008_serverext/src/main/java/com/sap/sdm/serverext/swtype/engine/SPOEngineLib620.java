package com.sap.sdm.serverext.swtype.engine;

/**
 * Represents a SPO file for any Library 6.20
 */
class SPOEngineLib620 extends SPOEngine {

  protected SPOEngineLib620(EngineSoftwareType creator) {
    super(creator);
  }

  /**
   * {@inheritDoc}
   */
  public int getSPOVersion() {
    return SPO_LIB_620;
  }

}
