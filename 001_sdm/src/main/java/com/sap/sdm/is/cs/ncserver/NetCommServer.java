package com.sap.sdm.is.cs.ncserver;

import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.is.cs.ncwrapper.Service;
import com.sap.sdm.util.TimeStamp;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

/**
 * Simplistic network server.
 * Takes a {@link ConnectionHandler} to process incoming connection
 * requests.
 *
 */
final class NetCommServer implements Service {

  private static final Trace trace =
                                Trace.getTrace (NetCommServer.class);
  private static final Logger log = Logger.getLogger();
  /**
   * Zero until setNumber is called.
   */
  private int number;
  private final ConnectionHandler nch;
  private final Manager manager;

  /**
   * Standard constructor.
   * @param manager is the Manager of this service
   * @param conHandler is the ConnectionHandler to use
   */
  NetCommServer(final Manager manager, final ConnectionHandler conHandler) {
    this.manager = manager;
    this.nch = conHandler;
  }

  /**
   * Wraps the streams of the connection into a NetComm and
   * passes it to the connection handler.
   */
  public void serve(InputStream in, OutputStream out)
        throws IOException {

    NetComm nc =
      NCWrapperFactory.getInstance().createNetComm(in, out, true);
    // An IOException from the handler propagates to the caller. endIt is not called here.
    nch.handle(nc);
  }

  /**
   * End Connection.
   * Notifies the handler and closes the streams of the connection.
   *
   * @param in is the InputStream of the connection
   * @param out is the OutputStream of the connection
   */
  public void endIt(InputStream in, OutputStream out) {
    // One try covers every step, so if connectionClosed or in.close throws, out is not closed. Any
    // exception is swallowed.
    try {
      System.out.println("End Connection #" + number);
      nch.connectionClosed();
      if (null != in) {
        in.close();
      }
      if (null != out) {
        out.close();
      }
    } catch (Exception e) {
      // do nothing
    }
  }

  /**
   * Prepare Logging of connection.
   *
   * Does nothing; the writer is ignored.
   *
   * @param writer to be used for logging.
   */
  public void setLogging(PrintWriter writer) {
  }

  /**
   * Set the unique number of the connection.
   *
   * @param number is the Number of the connection.
   */
  public void setNumber(int number) {
    // Prints the parameter before the field is assigned.
    System.out.println("Connection #" + number + " ( SDM: " + TimeStamp.get() + ")");
    this.number = number;
  }

  /**
   * Get the unique identifier of the connection.
   * This number is unique during the server's uptime
   *
   * @return number of the connection
   */
  public int getNumber() {
    return number;
  }

}
