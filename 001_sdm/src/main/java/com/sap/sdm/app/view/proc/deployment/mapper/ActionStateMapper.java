/*
 * Translates an ActionState into the integer code the view layer carries, from 0 for UNKNOWN to 7
 * for PSEUDO_ACTION_STATE. DeploymentActionMapper and StateMapper use these codes.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.util.log.Logger;

public final class ActionStateMapper {

  private static final Logger log;

  static {
    log = Logger.getLogger();
  }

  public ActionStateMapper() { }

  /**
   * Each constant is tested in turn by calling equals on the argument, so a null state throws
   * NullPointerException. The codes do not follow the order of the tests: ACTION_IN_PROGRESS gives
   * 2 and ACTION_FINISHED_SUCCESSFULLY gives 3.
   */
  public static int map(ActionState state) {
    if (state.equals(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY)) {
      return 4;
    } else if (state.equals(ActionState.ACTION_FINISHED_SUCCESSFULLY)) {
      return 3;
    } else if (state.equals(ActionState.ACTION_FINISHED_WARNING)) {
      return 5;
    } else if (state.equals(ActionState.ACTION_IN_PROGRESS)) {
      return 2;
    } else if (state.equals(ActionState.ACTION_SKIPPED)) {
      return 6;
    } else if (state.equals(ActionState.BEFORE_ACTION)) {
      return 1;
    } else if (state.equals(ActionState.PSEUDO_ACTION_STATE)) {
      return 7;
    } else if (state.equals(ActionState.UNKNOWN)) {
      return 0;
    } else {
      // Any other state is logged as fatal and thrown as IllegalStateException with the same text.
      String errText = (new StringBuffer())
          .append("ActionStateMapper.map(): Can't map action state ")
          .append(state)
          .toString();
      log.fatal(errText);
      throw new IllegalStateException(errText);
    }
  }

}
