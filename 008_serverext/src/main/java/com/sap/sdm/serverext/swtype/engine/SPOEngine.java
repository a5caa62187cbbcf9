package com.sap.sdm.serverext.swtype.engine;

/**
 * Base SPO for engine components; delegates the software type
 * information to the creating software type.
 */
public abstract class SPOEngine implements SPOEngineIF {

  private EngineSoftwareType creator = null;

  // Hidden constructor.
  private SPOEngine(){}

  /**
   * Protected constructor.
   */
  protected SPOEngine(EngineSoftwareType creator) {
    // All type information is read from the creator on each call, so a null creator makes the
    // three final getters throw.
    this.creator = creator;
  }
  
  /**
   * {@inheritDoc}
   */
  public final String getSoftwareType() {
    return creator.getName();
  }

  /**
   * {@inheritDoc}
   */
  public final String getSoftwareTypeDescription() {
    return creator.getDescription();
  }

  /**
   * {@inheritDoc}
   */
  public final int getInternalSoftwareType() {
    return creator.getInternalSoftwareType();
  }

  /**
   * {@inheritDoc}
   */
  public abstract int getSPOVersion();

}
