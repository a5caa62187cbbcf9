package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Bootstrap components of the J2EE Engine.
 * The name is 'engine-bootstrap' and the description is
 * "Bootstrap component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeBoot extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeBoot() {
    // Fixes the type ID to BOOT, giving name 'engine-bootstrap'.
    super(BOOT);
  }
}
