package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.app.view.model.VParamContainerObserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Provides some basic functionality that should (almost) be common to all
 * VParamContainer classes.
 */
abstract class VParamContainerImpl implements VParamContainer {

  /** The collection of params; each entry is of type VParam. */
  protected final List paramList = new ArrayList();

  /**
   * Returned as given by getDescription(); the constructor stores it without a null check.
   */
  private final String description;

  /** The collection of attached observers. */
  private final List observerList = new ArrayList();


  /**
   * Creates a new VParamContainerImpl with the given description.
   * 
   * @param description description of this parameter container.
   */
  protected VParamContainerImpl(String description) {
    this.description = description;
  }


  /**
   * Attach an observer to the list of observers if it is not already in
   * the list.
   */
  public void attach(final VParamContainerObserver obs) {
    // Membership is decided by equals(), so an observer equal to one already attached is not added
    // again and gets one notification per notifyOfChanges() call.
    if (!observerList.contains(obs)) {
      observerList.add(obs);
    }
  } // end of attach()


  /**
   * Detach the passed observer from the list of observers if it is currently
   * in this list.
   */
  public void detach(final VParamContainerObserver obs) {
    // ArrayList.remove(Object) drops only the first equal entry; attach() keeps at most one.
    if (observerList.contains(obs)) {
      observerList.remove(obs);
    }
  } // end of detach()


  public String getDescription() {
    return description;
  }


  /**
   * Linear search in insertion order; the first param whose name equals the argument wins. A null
   * name matches nothing and returns null, but a param whose getName() is null throws
   * NullPointerException here.
   */
  public VParam getParamByName(final String name) {
    for (int i = 0; i < paramList.size(); i++) {
      final VParam currParam = (VParam) paramList.get(i);
      if (currParam.getName().equals(name)) {
        return currParam;
      }
    }
    return null;
  } // end of getParamByName()


  public VParam[] getParams() {
    // Returns a new array on each call, so callers can reorder or replace its entries without
    // touching paramList; the VParam objects themselves are shared.
    return (VParam[]) paramList.toArray(new VParam[paramList.size()]);
  }


  /**
   * Returns null when every observer accepted the change; otherwise the error texts of all failing
   * observers joined without separators.
   */
  public String notifyOfChanges() {
    final StringBuffer result = new StringBuffer();
    String tmpResult;
    boolean errOccurred = false;
    final Iterator obsIt = observerList.iterator();
    // All observers are asked even after one reports an error, so every failure text is collected
    // in one pass.
    while (obsIt.hasNext()) {
      // create a notification for each attached observer
      tmpResult = ((VParamContainerObserver) obsIt.next()).notify(this);
      // An observer signals failure by returning non-null text; an empty string still counts as an
      // error.
      if (tmpResult != null) {
        // some notifying error occurred
        result.append(tmpResult);
        errOccurred = true;
      }
    }
    // The flag, not the buffer length, decides the result, so an observer that returns "" still
    // makes this method return a non-null string.
    if (errOccurred) {
      return result.toString();
    }
    return null;
  } // end of notifyOfChanges()


  /**
   * This method is to be called only by subclasses; if no param having the same
   * name is already contained in this instance, the passed VParam will be
   * added.
   * 
   * @param param parameter to be added.
   * @return true if param was added; false if another param having the same
   *         name was already contained in this instance.
   */
  protected boolean addParamInternally(final VParam param) {
    // Names are unique within a container; a second param with an equal name is rejected, not
    // replaced. A null param throws NullPointerException on getName().
    if (this.getParamByName(param.getName()) == null) {
      this.paramList.add(param);
      return true;
    }
    return false;
  } // end of addParamInternally()


  /**
   * Checks that the passed parameter is not null; if it is null, a
   * NullPointerException is thrown containing the class and method name.
   * 
   * @param inputParam object to be checked.
   * @param method method name to be added to the Exception text in case
   *        inputParam is null.
   * @throws NullPointerException if inputParam is null.
   */
  protected void checkInputParam(final Object inputParam, final String method) {
    // Non-null input returns at once; only the null path builds the message.
    if (inputParam != null) {
      return;
    }
    // Uses the runtime class, so the text names the concrete subclass, e.g.
    // "VDynSizeParamContainerImpl.addParam: parameter is null".
    final String errText = new StringBuffer().append(getClass().getName()).append(".").append(method)
        .append(": parameter is null")
        .toString();
    throw new NullPointerException(errText);
  } // end of checkInputParam()

} // end of class VParamContainerImpl
