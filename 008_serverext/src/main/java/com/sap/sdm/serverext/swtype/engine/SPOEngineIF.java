package com.sap.sdm.serverext.swtype.engine;

/**
 * The generic base interface for the software_type-specific Simple Parameter Objects
 * of the SWTO 'engine'.
 */
public interface SPOEngineIF {

  /**
   * Constant for the version of the SPO of an J2EE 6.20 component.
   */
  public static final int SPO_J2EE_620 = 1;
  
  /**
   * Constant for the version of the SPO of the Engine 6.30. 
   */
  public static final int SPO_ENGINE_630 = 2;

  /**
   * Constant for the version of the SPO of a Library 6.20.
   */
  public static final int SPO_LIB_620 = 3;


  /**
   * Returns the soft type defined by this SPO.
   *
   * @return The soft type defined by this SPO.
   */
  String getSoftwareType();

  /**
   * Returns the soft type description defined by this SPO.
   *
   * @return The soft type description defined by this SPO.
   */
  String getSoftwareTypeDescription();

  /**
   * Returns the internal soft type defined by this SPO.
   *
   * @return The internal soft type defined by this SPO.
   */
  int getInternalSoftwareType();

  /**
   * Returns the SPO version of the SPO use to represent the SDA.
   *
   * @return The SPO version of the SPO use to represent the SDA.
   */
  int getSPOVersion();

}
