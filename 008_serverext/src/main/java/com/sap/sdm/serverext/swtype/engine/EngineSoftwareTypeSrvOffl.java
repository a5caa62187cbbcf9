package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Offline Services in the J2EE Engine.
 * The name is 'primary-service' and the description is
 * "Service component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeSrvOffl extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeSrvOffl() {
    // Fixes the type ID to SRV_OFFL, giving name 'primary-service'.
    super(SRV_OFFL);
  }

}
