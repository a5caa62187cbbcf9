package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.DynSizeParamContainer;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.util.log.Logger;

import java.util.Iterator;

public class DynSizeParamContainerImpl extends AbstractParamContainerImpl implements DynSizeParamContainer {
  private static final Logger log = Logger.getLogger();



  /**
   * Constructor-Call for the all properties should be initialized to null or empty vector for usage just create a container and add your params!
   */
  public DynSizeParamContainerImpl() {
  }



  /**
   * Constructor-call for the Properties
   *
   * @param data
   *          the Params for the container
   */
  public DynSizeParamContainerImpl(Param[] data) {
    // Takes the caller's array as the container's array and rebuilds the vector from it, so both
    // views start with the same params.
    this.confParamArray = data;
    array2vector();
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public boolean canAddParam(Param param) {
    AssertionCheck.checkForNullArg(this.getClass(), "canAddParam", param);

    if (super.existsParamValidator()) {
      if (!validator.validate(param)) {
        return false;
      }
    }

    // A param whose name is already present is rejected, so names stay unique within the
    // container.
    if (contains(param)) {
      return false;
    }

    return true;
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public void addParam(Param param) {
    AssertionCheck.checkForNullArg(this.getClass(), "addParam", param);

    // The same checks as canAddParam run here, so a param that fails the validator or duplicates a
    // name throws instead of being added.
    if (!canAddParam(param)) {
      String errText =
          "DynSizeParamContainerImpl.addParam(): Can't add param " + param.getName();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    confParamVector.add(param);
    // After every change the array is rebuilt from the vector, so contains() and containsByName(),
    // which read the array, see the new state.
    vector2array();
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public boolean canRemoveParam(Param param) {
    AssertionCheck.checkForNullArg(this.getClass(), "canRemoveParam", param);

    if (!contains(param)) {
      return false;
    }

    return true;
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public void removeParam(Param param) {
    AssertionCheck.checkForNullArg(this.getClass(), "removeParam", param);

    if (!canRemoveParam(param)) {
      String errText =
          "DynSizeParamContainerImpl.removeParam(): Can't remove param "
              + param.getName();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    // Removal goes through the vector's own remove, while canRemoveParam matched only by name.
    confParamVector.remove(param);
    vector2array();
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public boolean canRemoveParamByName(String name) {
    AssertionCheck.checkForNullArg(this.getClass(), "canRemoveParamByName", name);

    if (!containsByName(name))
      return false;

    return true;
  }



  /**
   * see {@link DynSizeParamContainer}
   */
  public void removeParamByName(String name) {
    AssertionCheck.checkForNullArg(this.getClass(), "removeParamByName", name);

    if (!canRemoveParamByName(name)) {
      String errText =
          "DynSizeParamContainerImpl.removeParamByName(): Can't remove param " + name;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    // Removes only the first param whose name matches, found by position in the vector.
    Iterator it = confParamVector.iterator();
    int index = 0;
    boolean found = false;
    Param cp;

    while (it.hasNext()) {
      cp = (Param) it.next();

      // Params with a null name are skipped here, though containsByName would call equals on that
      // null name.
      if (cp.getName() != null && cp.getName().equals(name)) {
        found = true;

        break;
      }
      index++;
    }

    if (found) {
      confParamVector.remove(index);
      vector2array();
    }
  }

  // PRIVATE METHODS



  private boolean contains(Param param) {
    // An empty or unset array means no param can match, so adding is allowed and removing is
    // refused.
    if (confParamArray == null || confParamArray.length < 1) {
      // Because the list is not yet initialized
      // we cannot find the param. So we cannot
      // decide anything and therefore give back
      // false.
      return false;
    }

    for (int i = 0; i < confParamArray.length; i++) {
      // Two params count as equal when their names are equal, whatever their values.
      if (confParamArray[i].getName().equals(param.getName())) {
        return true;
      }
    }

    return false;
  }



  private boolean containsByName(String name) {
    if (confParamArray == null || confParamArray.length < 1) {
      return false;
    }

    for (int i = 0; i < confParamArray.length; i++) {
      if (confParamArray[i].getName().equals(name)) {
        return true;
      }
    }

    return false;
  }
}
