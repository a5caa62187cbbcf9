package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.util.log.Logger;

/**
 * a simple Singleton logging wrapper.
 * Each message is forwarded to the Logger and additionally printed to the console.
 * The method names are the same as much as possible comparable to Logger's methods.
 */
public final class LoggerWrapper {

  /**
   * The single wrapper instance.
   */
  private final static LoggerWrapper INSTANCE;
  
  /**
   * Static initalizer for the wrapper instance.
   * 
   */
  static {
    // The instance is built eagerly when the class loads, so getWrapper never returns null.
    INSTANCE = new LoggerWrapper();
  }

  /**
   * Returns the wrapper instance.
   * @return the wrapper instance
   */
  public static LoggerWrapper getWrapper() {
    return INSTANCE;
  }
  
  /**
   * The wrapped SL Logger.
   */
  private final Logger wrappedLogger;
  
  /**
   * Initializes the wrapper with the Logger.
   */
  private LoggerWrapper() {
    wrappedLogger = Logger.getLogger();
  }

  /**
   * Forwards message to Logger#info(String) and prints it to the command-line.
   * @param msg a message to print
   */
  public void info(final String msg) {
    wrappedLogger.info(msg);
    // Every message goes to both the Logger and the console.
    System.out.println(msg);
  }
  
  /**
   * Forwards message to Logger#warning(String) and prints it to the command-line.
   * @param msg a message to print
   */
  public void warning(final String msg) {
    wrappedLogger.warning(msg);
    System.out.println(msg);
  }

  /** 
   * Forwards message to Logger#error(String, Exception) and prints the message to the command-line.
   * @param msg a message to print
   * @param exc an exception to print
   */
  public void error(final String msg, final Exception exc) {
    wrappedLogger.error(msg, exc);
    // The exception goes only to the Logger; the console shows just the message on stderr.
    System.err.println("ERROR: " + msg);
  }
  
  /**
   * Forwards message to Logger#error(String) and prints the message to the command-line.
   * @param msg a message to print
   */
  public void error(final String msg) {
    wrappedLogger.error(msg);
    System.err.println("ERROR: " + msg);
  }

  /**
   * Forwards the message to {@link Logger#fatal(String)} and prints the message to the command-line.
   * @param msg a message to print
   */
  public void fatal(final String msg) {
    wrappedLogger.fatal(msg);
    System.err.println("FATAL: " + msg);
  }

}
