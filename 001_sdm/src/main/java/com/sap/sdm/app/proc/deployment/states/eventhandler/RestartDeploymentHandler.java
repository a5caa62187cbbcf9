package com.sap.sdm.app.proc.deployment.states.eventhandler;

import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.SessionStateManager;

public final class RestartDeploymentHandler
{
  private RestartDeploymentHandler()
  {
  }

  /**
   * Puts every action whose current status reports itself restartable back to BEFORE_ACTION.
   * Actions in other states keep their status.
   */
  public static void handleEvent()
  {
    ActionIterator iter =
      SessionStateManager.getInstance().getFlow()
      .getDeploymentActionContainer().getIterator();

    // reset every restartable action to its initial state
    while (iter.hasNext())
    {
      // next() must be called before current(), because current() reads the element that next()
      // advanced to.
      iter.next();
      if (iter.current().getActionStatus().isRestartable())
      {
        iter.current().setActionStatus(ActionState.BEFORE_ACTION);
      }
    }
  }
}
