/*
 * Turns undeployment actions into view objects and keeps one canonical instance per equal view.
 * map picks the view class from the action's runtime type and builds a fresh view. If an equal
 * view is already stored, that instance is returned instead, so mapping an unchanged action again
 * yields the same object.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.proc.undeployment.action.UABeforeExec;
import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.proc.undeployment.action.UndeploymentAction;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VUndeploymentAction;
import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

final class VUndeploymentActionPool {

  private final static Logger log = Logger.getLogger();

  /**
   * Keys and values are the same view objects; lookups rely on each view class's equals and
   * hashCode.
   */
  private final Map actionMap = new HashMap();

  private VUndeploymentActionPool() {}

  static VUndeploymentActionPool newInstance() {
    return new VUndeploymentActionPool();
  }

  // may throw IllegalStateException
  VUndeploymentAction map(UndeploymentAction viewedAction,
                          VDeployment deployment)
  {
    VUndeploymentAction mappedAction;

    if(viewedAction instanceof UASelectable) {
      mappedAction = new VUASelectableImpl((UASelectable)viewedAction,
                                           deployment
                                          );
    }
    else if(viewedAction instanceof UANotSelectable) {
      mappedAction = new VUANotSelectableImpl((UANotSelectable)viewedAction,
                                              deployment
                                             );
    }
    else if(viewedAction instanceof UABeforeExec) {
      mappedAction = new VUABeforeExecImpl(deployment);
    }
    else if(viewedAction instanceof UAAfterExec) {
      mappedAction = new VUAAfterExecImpl((UAAfterExec)viewedAction,
                                          deployment
                                         );
    }
    else {
      // A null action also lands here, since instanceof is false for null, and then fails with
      // NullPointerException on getClass().
      String errText = "Unknown subclass of UndeploymentAction detected: "
                       + viewedAction.getClass().getName();
      log.fatal(errText);
      throw new IllegalStateException(errText);
    }

    // Only the first equal view is stored; when a match already exists, the freshly built view is
    // discarded.
    if(!actionMap.containsKey(mappedAction)) {
      actionMap.put(mappedAction,mappedAction);
    }

    return (VUndeploymentAction)actionMap.get(mappedAction);
  }
}
