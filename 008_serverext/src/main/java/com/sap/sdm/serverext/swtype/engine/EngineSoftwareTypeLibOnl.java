package com.sap.sdm.serverext.swtype.engine;

/**
 * Provides the actual software type for Online Libraries in the J2EE Engine.
 * The name is 'library' and the description is
 * "Library component of SAP J2EE Engine".
 * This class simply extends the EngineSoftwareType, but allows it to be 
 * instantiated.
 */
public class EngineSoftwareTypeLibOnl extends EngineSoftwareType {

  /**
   * Default constructor, needed from SDM.
   */
  public EngineSoftwareTypeLibOnl() {
    // Fixes the type ID to LIB_ONL, giving name 'library'.
    super(LIB_ONL);
  }

}
