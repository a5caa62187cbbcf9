package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Kernel components of the J2EE Engine.
 * The name is 'engine-kernel' and the description is
 * "Kernel component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeKern extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeKern() {
    // Fixes the type ID to KERN, giving name 'engine-kernel'.
    super(KERN);
  }

}
