/*
 * Converts the error handling strategy in both directions between the process type and its view
 * counterpart, for the three values ON_ERROR_IGNORE, ON_ERROR_SKIP_DEPENDING and ON_ERROR_STOP.
 * The declared type of the argument selects the overload, and FlowMapper uses the process-to-view
 * one. Unmatched values are logged as fatal and thrown as IllegalArgumentException.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.util.log.Logger;

public final class ErrorHandlingStrategyMapper {

  private static final Logger log;

  static {
    log = Logger.getLogger();
  }

  public ErrorHandlingStrategyMapper() {
    // Intentionally empty
  }

  /**
   * The constants sit on the left of equals, so an unmatched argument reaches the error branch
   * without equals ever being called on it.
   */
  public static VErrorHandlingStrategy map(ErrorHandlingStrategy strategy) {
    if (ErrorHandlingStrategy.ON_ERROR_IGNORE.equals(strategy)) {
      return VErrorHandlingStrategy.ON_ERROR_IGNORE;
    } else if (ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING.equals(strategy)) {
      return VErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING;
    } else if (ErrorHandlingStrategy.ON_ERROR_STOP.equals(strategy)) {
      return VErrorHandlingStrategy.ON_ERROR_STOP;
    } else {
      String errText = (new StringBuffer())
          .append("ErrorHandlingStrategyMapper.map(): Unknown strategy ")
          .append(strategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

  /**
   * Reverse direction: for example, VErrorHandlingStrategy.ON_ERROR_STOP yields
   * ErrorHandlingStrategy.ON_ERROR_STOP. A value missing from this chain is rejected even if the
   * other overload knows it.
   */
  public static ErrorHandlingStrategy map(VErrorHandlingStrategy strategy) {
    if (VErrorHandlingStrategy.ON_ERROR_IGNORE.equals(strategy)) {
      return ErrorHandlingStrategy.ON_ERROR_IGNORE;
    } else if (VErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING.equals(strategy)) {
      return ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING;
    } else if (VErrorHandlingStrategy.ON_ERROR_STOP.equals(strategy)) {
      return ErrorHandlingStrategy.ON_ERROR_STOP;
    } else {
      String errText = (new StringBuffer())
          .append("ErrorHandlingStrategyMapper.map(): Unknown strategy ")
          .append(strategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

}
