package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainerObserver;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of {@link ParamContainer}.
 */
final class ParamContainerImpl implements ParamContainer {

  /**
   * For logging.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * The parameters in the container.
   */
  private final List paramList = new ArrayList();

  /**
   * See {@link ParamContainer#getDescription() ParamContainer.getDescription()}.
   */
  private final String description;

  /**
   * {@link #notifyOfChanges() notifyOfChanges()} calls the method of this object. If
   * <code>null</code>, no one is notified.
   */
  private final ParamContainerObserver obs;

  /**
   * Constructor.
   * <p>
   * Of several parameters with the same name, only the first one is kept.
   *
   * @param paramArr see {@link ParamContainer#getParams() ParamContainer.getParams()}. Must not be
   *        <code>null</code>. Elements must not be <code>null</code>.
   * @param description description of the container.
   * @param obs If <code>null</code>, no one is notified of changes.
   *
   * @throws NullPointerException if paramArr is <code>null</code> or contains
   *         null elements.
   */
  ParamContainerImpl(final Param[] paramArr, final String description, final ParamContainerObserver obs) {
    // Duplicates are dropped by looking them up in the list built so far, so the first parameter
    // with a given name wins and the order of the array is kept. A null element or a null name
    // throws NullPointerException here, before any field is set.
    for (int i = 0; i < paramArr.length; i++) {
      if (this.getParamByName(paramArr[i].getName()) == null) {
        this.paramList.add(paramArr[i]);
      }
    }

    // Set only after the loop; getParamByName works during construction because it only reads
    // paramList.
    this.description = description;
    this.obs = obs;
  }

  // description comes from the super interface.
  public String getDescription() {
    return (this.description);
  }

  // description comes from the super interface.
  public Param[] getParams() {
    // A new array is returned on each call, so callers can reorder or clear it without touching
    // the container; the Param objects themselves are shared.
    Param[] result = new Param[this.paramList.size()];
    result = (Param[]) this.paramList.toArray(result);
    return (result);
  }

  // description comes from the super interface.
  public Param getParamByName(final String name) {
    // A null name throws NullPointerException here rather than being treated as "not found".
    this.checkParam(name, "getParamByName");

    Param result = null;
    for (int i = 0; i < this.paramList.size(); i++) {
      final Param currParam = (Param) this.paramList.get(i);
      // The name of each stored parameter is dereferenced, so a parameter with a null name throws
      // here.
      if (currParam.getName().equals(name)) {
        result = currParam;
        break;
      }
    }

    return (result);
  }

  // description comes from the super interface.
  public void notifyOfChanges() {
    // With no observer, the call does nothing and no error is reported.
    if (this.obs != null) {
      this.obs.notify(this);
    }
  }

  /**
   * Throws a NullPointerException if the parameter is <code>null</code>.
   * <p>
   * It is assumed that the parameter is a parameter of a public method.
   *
   * @param param Paramater to be checked.
   * @param method Name of the method.
   */
  private void checkParam(final Object param, final String method) {
    if (param != null) {
      return;
    }

    // The message uses the runtime class name, so a log line reads like
    // "...ParamContainerImpl.getParamByName: param is null".
    final String errText =
        this.getClass().getName() + "." + method
            + ": param is null";
    log.fatal(errText);
    throw new NullPointerException(errText);
  }

}
