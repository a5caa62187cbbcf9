/*
 * Indexes a fixed set of deployment actions by ID and by selected SDU, with both maps filled once
 * in the constructor and only read afterwards. Listing all actions draws on the ID map, and the
 * grouping check and the top-level filter build on that list. Sorting works only on the array it
 * is given and does not consult the maps.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduVisitor;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VDeploymentActionContainerImpl implements VDeploymentActionContainer {
  private final Map idActionMap = new HashMap();
  private final Map sduActionMap = new HashMap();

  /**
   * Each action goes into both maps in array order, so a later action with the same ID or the same
   * SDU replaces the earlier one in that map, and the two maps can then hold different members.
   */
  VDeploymentActionContainerImpl(VDeploymentAction[] deplActions) {
    for (int i = 0; i < deplActions.length; i++) {
      idActionMap.put(deplActions[i].getDeploymentActionID(), deplActions[i]);
      sduActionMap.put(deplActions[i].getSelectedSdu(), deplActions[i]);
    }
  }

  public VDeploymentAction getDeploymentAction(String deplActionID) {
    return (VDeploymentAction)idActionMap.get(deplActionID);
  }

  public VDeploymentAction getDeploymentAction(VSdu sdu) {
    return (VDeploymentAction)sduActionMap.get(sdu);
  }

  /**
   * Values come from a HashMap, so the returned order is unspecified and can differ from the order
   * of the constructor's array.
   */
  public VDeploymentAction[] getAllDeploymentActions() {
    Collection actionCollection = idActionMap.values();
    return (VDeploymentAction[]) actionCollection.toArray(new VDeploymentAction[actionCollection.size()]);
  }

  /**
   * Returns true when any held action lists this action's ID among its grouped IDs, scanning every
   * action's list; an action whose ID no one lists counts as not grouped.
   */
  public boolean isActionGrouped(VDeploymentAction action) {
    VDeploymentAction[] deplActions = getAllDeploymentActions();
    for (int i = 0; i < deplActions.length; i++) {
      String[] groupedDeplActionIDs = deplActions[i].getGroupedDeploymentActionsIDs();
      for (int j = 0; j < groupedDeplActionIDs.length; j++) {
        if (groupedDeplActionIDs[j].equals(action.getDeploymentActionID())) {
          return true;
        }
      }
    }
    return false;
  }

  public VDeploymentAction[] getTopLevelDeploymentActions() {
    List topLevelActions = new ArrayList();
    VDeploymentAction[] deplActions = getAllDeploymentActions();
    for (int i = 0; i < deplActions.length; i++) {
      if (deplActions[i].isTopLevel()) {
        topLevelActions.add(deplActions[i]);
      }
    }
    return (VDeploymentAction[])topLevelActions.toArray(new VDeploymentAction[topLevelActions.size()]);
  }

  /**
   * Builds a new array of the same length with every SCA-bound action ahead of every SDA-bound
   * one, each group keeping its input order; for example [sda1, sca1, sda2] becomes [sca1, sda1,
   * sda2].
   */
  public VDeploymentAction[] sortBySduType(VDeploymentAction[] unsortedActions) {
    // SCA actions first, then SDA actions
    VDeploymentAction[] result = new VDeploymentAction[unsortedActions.length];
    final List scaActions = new ArrayList();
    final List sdaActions = new ArrayList();
    // The SDU's accept picks the visit overload for its type, filing the action stored by assign
    // in that type's list.
    class ActionAssigner implements VSduVisitor {
      private VDeploymentAction action;

      void assign(VDeploymentAction action) {
        this.action = action;
        action.getSelectedSdu().accept(this);
      }

      public void visit(VSda sda) {
        sdaActions.add(this.action);
      }

      public void visit(VSca sca) {
        scaActions.add(this.action);
      }
    }
    ActionAssigner aa = new ActionAssigner();
    for (int i = 0; i < unsortedActions.length; i++) {
      aa.assign(unsortedActions[i]);
    }
    System.arraycopy((VDeploymentAction[])scaActions.toArray(new VDeploymentAction[scaActions.size()]),
                     0, result, 0, scaActions.size()
    );
    System.arraycopy((VDeploymentAction[])sdaActions.toArray(new VDeploymentAction[sdaActions.size()]),
                     0, result, scaActions.size(), sdaActions.size()
    );

    return result;
  }

}
