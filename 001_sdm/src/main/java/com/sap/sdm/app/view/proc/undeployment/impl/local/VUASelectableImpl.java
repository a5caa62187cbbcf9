/*
 * Builds an immutable view of a selectable undeployment action. The constructor copies the
 * selection flag and converts the action's executable state into a view state: either a shared
 * executable singleton, or a not-executable object holding a copy of the additional info strings.
 * Equality combines the flag, the deployment, the view state and the identity of the wrapped
 * action, which lets the pool reuse one view per distinct state.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.Executable;
import com.sap.sdm.app.proc.undeployment.action.ExecutableState;
import com.sap.sdm.app.proc.undeployment.action.NotExecutable;
import com.sap.sdm.app.proc.undeployment.action.UASelectable;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VExecutable;
import com.sap.sdm.app.view.proc.undeployment.action.VExecutableState;
import com.sap.sdm.app.view.proc.undeployment.action.VNotExecutable;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

import java.util.ArrayList;
import java.util.List;

final class VUASelectableImpl extends VUndeploymentActionImpl
  implements VUASelectable, CacheableNoArgMethods {

  private final boolean isSelected;

  private final VExecutableState executableState;

  private final UASelectable viewedAction;

  VUASelectableImpl(UASelectable viewedAction, VDeployment deployment) {

    super(deployment);

    this.isSelected = viewedAction.isSelected();

    ExecutableState viewedExecState = viewedAction.getExecutableState();

    if(viewedExecState instanceof Executable) {
      executableState = VExecutableImpl.INSTANCE;
    }
    else {
      // Any state that is not Executable is cast to NotExecutable, so any other ExecutableState
      // type would fail here with ClassCastException.
      executableState = new VNotExecutableImpl((NotExecutable)viewedExecState);
    }

    this.viewedAction = viewedAction;
  }

  public /* implements VUASelectable */ boolean isSelected() {
    return isSelected;
  }

  public /* implements VUASelectable */ VExecutableState getExecutableState() {
    return executableState;
  }

  public boolean equals(Object other) {

    if(this == other) {return true;}

    if(other == null) {return false;}
    if(!(other.getClass()).equals(this.getClass())) {return false;}

    VUASelectableImpl otherSelectable = (VUASelectableImpl)other;

    if(otherSelectable.isSelected() != this.isSelected()) {
      return false;
    }
    if(!(otherSelectable.getDeployment()).equals(this.getDeployment())) {
      return false;
    }

    // Executable states compare equal only as the shared INSTANCE, since that class keeps identity
    // equality; not-executable states compare by their info lists.
    if(!(otherSelectable.getExecutableState()).equals(this.getExecutableState())) {
      return false;
    }

    // This is a reference comparison, so views of two different action objects stay unequal even
    // when all copied values match.
    if(otherSelectable.viewedAction != this.viewedAction) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    // Uses only the deployment, which equal objects always share, so the equals and hashCode
    // contract holds.
    return getDeployment().hashCode();
  }

  UASelectable getViewedAction() {
    return viewedAction;
  }


  // class VExecutableImpl

  private static class VExecutableImpl
    implements VExecutable, CacheableNoArgMethods {

    static final /* package*/ VExecutable INSTANCE = new VExecutableImpl();
  }


  // class VNotExecutableImpl

  private /* inner */ class VNotExecutableImpl
    implements VNotExecutable, CacheableNoArgMethods {

    /**
     * Holds the info strings copied at construction, so later changes to the viewed array do not
     * show through.
     */
    private final List addInfoList = new ArrayList();

    private VNotExecutableImpl(NotExecutable viewed) {

      String[] addInfo = viewed.getAdditionalInfo();

      for(int i = 0; i < addInfo.length; i++) {
        addInfoList.add(addInfo[i]);
      }
    }

    public boolean equals(Object other) {

      if(other == this) {return true;}

      if(other == null) {return false;}
      if(!(other.getClass()).equals(this.getClass())) {return false;}

      VNotExecutableImpl otherNE = (VNotExecutableImpl)other;

      if(!(this.addInfoList).equals(otherNE.addInfoList)) {return false;}

      return true;
    }

    public int hashCode() {
      return addInfoList.hashCode();
    }

    public /* implements VNotExecutable */ String[] getAdditionalInfo() {
      // Returns a new array on each call, so callers cannot alter the stored list.
      return (String[])addInfoList.toArray(new String[addInfoList.size()]);
    }
  }
}
