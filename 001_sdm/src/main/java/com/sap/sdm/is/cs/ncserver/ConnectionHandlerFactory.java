package com.sap.sdm.is.cs.ncserver;

/**
 * Factory class of Handlers
 */

public interface ConnectionHandlerFactory {
  
  /**
   * Creates a handler.
   * @return the new handler
   */
  ConnectionHandler createConnectionHandler();
  
}
