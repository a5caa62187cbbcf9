package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Offline Interfaces at the engine level.
 * The name is 'primary-interface' and the description is
 * "Interface component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeIfOffl extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeIfOffl() {
    // Fixes the type ID to IF_OFFL, giving name 'primary-interface'.
    super(IF_OFFL);
  }

}
