/*
 * Unchecked exception whose two-argument form appends the cause's toString text to the message and
 * keeps that cause for getThrowable.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.Constants;

/**
 * Runtime exception indicating an internal code defect.
 */
public class InternalRuntimeException extends RuntimeException {
  
  private InternalRuntimeException() {};
  
  private Throwable thrown = null;
  
  public InternalRuntimeException(String message){
    super(message);
  }

  /**
   * The thrown argument must be non-null because its toString is called while the message is
   * built; with the one-argument form, getThrowable returns null.
   */
  public InternalRuntimeException(String message, Throwable thrown) {
    super(message + Constants.EOL
        + "Additional error message is:" + Constants.EOL
        + thrown.toString());
    this.thrown = thrown;
  }
  
  public Throwable getThrowable() {
    return thrown;
  }
}
