package com.sap.sdm.is.cs.ncserver;

import com.sap.sdm.is.cs.ncwrapper.NetComm;

import java.io.IOException;

/**
 * A <tt>ConnectionHandler</tt> handles an incoming
 * connection request.
 *
 */
public interface ConnectionHandler {

  /**
   * Handles an incoming connection request.
   * @param nc The connection to handle
   * @throws IOException network problems
   *
   */
  void handle(NetComm nc) throws IOException;

  /**
   * Notify handler after connection closed.
   */
  void connectionClosed();
}
