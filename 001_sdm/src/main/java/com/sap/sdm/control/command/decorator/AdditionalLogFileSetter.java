/*
 * Wraps a command so that its run is also logged to an extra file named by the "logfile"
 * parameter, and to the console when "logtoconsole" is set. Logging to the file starts before the
 * wrapped command runs and ends after it returns, through the handle from LogConfiguration. An
 * empty or unusable file name means the command still runs, just without the extra file.
 */
package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.LogConfigurationException;
import com.sap.sdm.util.log.LogFileHandle;
import com.sap.sdm.util.log.Logger;

/**
 * Decorator to set additional log file for a command's processing.
 */
final class AdditionalLogFileSetter extends AbstractCommandDecorator {

  private static final Logger log = Logger.getLogger();

  /**
   * Internal constructor. Can be called only within the decorator package.
   *
   * @param command
   *            the base <code>Command</code>
   */
  AdditionalLogFileSetter(Command command) {
    super(command);
  }

  public CommandResult execute(final CommandLineParamsIF params) {
    final LogFileHandle handle = startLoggingTo(params
        .getParamValue("logfile"));
    // The Boolean(String) constructor gives true only for "true", ignoring case; a null or any
    // other value means false.
    boolean logToConsole = new Boolean(params.getParamValue("logtoconsole"))
        .booleanValue();
    if (logToConsole)
    {
      startLoggingToConsole();
    }
    final CommandResult result = command.execute(params);
    endLoggingTo(handle);
    return result;
  }

  private LogFileHandle startLoggingTo(String logFileName) {
    // A null, empty or blank name starts no file and returns a null handle.
    if (null != logFileName && !logFileName.trim().equals("")) {
      log.info("Start logging to '" + logFileName + "'");
      LogFileHandle handle = null;
      try {
        handle = LogConfiguration.getInstance()
            .startLoggingTo(logFileName);
      } catch (LogConfigurationException e) {
        // The failure is only logged; the handle stays null, so the command still runs and
        // endLoggingTo does nothing.
        log.error("Could not set additional log file to '" + logFileName + "'");
      }
      return handle;
    }
    return null;
  }

  private void endLoggingTo(LogFileHandle handle) {
    // A null handle means no extra file was started, so there is nothing to end.
    if (null != handle) {
      LogConfiguration.getInstance().endLoggingTo(handle);
      log.info("End logging to '" + handle.getLogFileName() + "'");
    }
  }

  private void startLoggingToConsole() {
    log.info("Start logging to console");
    LogConfiguration.getInstance().startLoggingToConsole();
  }
}
