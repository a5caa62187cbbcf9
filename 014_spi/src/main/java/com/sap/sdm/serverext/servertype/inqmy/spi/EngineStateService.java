package com.sap.sdm.serverext.servertype.inqmy.spi;

import com.sap.sdm.apiint.serverext.servertype.TargetService;

/**
 * Save and restore are meant to be used as a pair, restore bringing back the state persisted
 * earlier.
 */
public interface EngineStateService extends TargetService {

  /**
   * Query current Engine State
   *
   * @return The current over the complete inqmy engine valid state
   */
  EngineState determineCurrentEngineState();


  /**
   * Persists the current Engine State
   *
   */
  void saveCurrentEngineState() throws Exception;


  /**
   * Restores the previous Engine State from persistence
   *
   */
  void restorePreviousEngineState() throws Exception;


  /**
   * This nested class shadows java.lang.Exception inside the interface, so the throws clauses
   * above refer to it, not the standard class.
   */
  public static class Exception extends java.lang.Exception {
    public Exception(final String message) {
      super(message);
    }
  }

}
