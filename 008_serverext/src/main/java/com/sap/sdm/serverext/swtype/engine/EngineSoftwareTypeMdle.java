package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for J2EE Modules in the J2EE Engine.
 * The name is 'single-module' and the description is "J2EE Module".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeMdle extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeMdle() {
    // Fixes the type ID to MDLE, giving name 'single-module'.
    super(MDLE);
  }

}
