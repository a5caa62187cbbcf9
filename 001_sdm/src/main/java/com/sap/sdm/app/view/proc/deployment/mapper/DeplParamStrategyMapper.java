/*
 * Converts the strategy for deploy parameter handling on update in both directions between the
 * process type and its view counterpart. Only REQUEST_NEW_VALUES_WHEN_UPDATING and
 * USE_CURRENT_VALUES_WHEN_UPDATING are recognised. FlowMapper calls the process-to-view overload
 * with the session's update strategy. Anything else is logged as fatal and thrown as
 * IllegalArgumentException.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.DeployParameterHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeployParameterHandlingStrategy;
import com.sap.sdm.util.log.Logger;

public final class DeplParamStrategyMapper {

  private static final Logger log;

  static {
    log = Logger.getLogger();
  }

  public DeplParamStrategyMapper() {
    // intentionally empty
  }

  /**
   * equals is called on the constants, never on the argument, so an argument that matches neither
   * constant goes to the error branch.
   */
  public static VDeployParameterHandlingStrategy map(
    DeployParameterHandlingStrategy deplParamStrategy) {
    if (DeployParameterHandlingStrategy.REQUEST_NEW_VALUES_WHEN_UPDATING.equals(deplParamStrategy)) {
      return VDeployParameterHandlingStrategy.REQUEST_NEW_VALUES_WHEN_UPDATING;
    } else if (DeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING.equals(
                 deplParamStrategy)) {
      return VDeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING;
    } else {
      String errText = (new StringBuffer())
          .append("DeplParamStrategyMapper.map(); Unknown strategy ")
          .append(deplParamStrategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

  /**
   * Reverse direction, for values coming from the view. A new strategy value has to be added to
   * both overloads, or this one rejects it.
   */
  public static DeployParameterHandlingStrategy map(
    VDeployParameterHandlingStrategy deplParamStrategy) {
    if (VDeployParameterHandlingStrategy.REQUEST_NEW_VALUES_WHEN_UPDATING
        .equals(deplParamStrategy)) {
      return DeployParameterHandlingStrategy.REQUEST_NEW_VALUES_WHEN_UPDATING;
    } else if (VDeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING
               .equals(
                 deplParamStrategy)) {
      return DeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING;
    } else {
      String errText = (new StringBuffer())
          .append("DeplParamStrategyMapper.map(); Unknown strategy ")
          .append(deplParamStrategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }
}
