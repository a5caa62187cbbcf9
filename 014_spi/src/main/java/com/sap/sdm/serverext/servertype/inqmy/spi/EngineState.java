/*
 * Fixed set of engine states held as shared constants, each printing its own label through
 * toString.
 */
package com.sap.sdm.serverext.servertype.inqmy.spi;

public final class EngineState {
  /**
   * The private constructor limits instances to the four constants below, so callers can compare
   * states with ==.
   */
  private EngineState(final String stateRep) {
    this.stateRep = stateRep;
  }

  public static final EngineState ONLINE = new EngineState("online");
  public static final EngineState OFFLINE = new EngineState("offline");
  public static final EngineState MIXED = new EngineState("mixed");
  public static final EngineState NOT_DETERMINED = new EngineState("not determined");


  private final String stateRep;


  public String toString() {
    return stateRep;
  }
}
