package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Offline Libraries in the J2EE Engine.
 * The name is 'primary-library' and the description is
 * "Library component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeLibOffl extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeLibOffl() {
    // Fixes the type ID to LIB_OFFL, giving name 'primary-library'.
    super(LIB_OFFL);
  }
}
