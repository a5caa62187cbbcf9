/*
 * Parameter container filled once at construction, with no add or remove methods of its own.
 * Copying rebuilds every parameter and then builds a new container from them.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.FixedSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamContainer;
import com.sap.sdm.util.log.Trace;

/**
 * Default implementation of a fixed size parameter container.
 */

final class FixedSizeParamContainerImpl
extends ParamContainerImpl
implements FixedSizeParamContainer {

  static Class fixedSizeParamContainerImplClass;

  /**
   * The class field is null when this runs, so the class is always resolved through classForName.
   * That method turns ClassNotFoundException into NoClassDefFoundError.
   */
  private static final Trace trace =
          Trace.getTrace((fixedSizeParamContainerImplClass == null)
                         ? (fixedSizeParamContainerImplClass = classForName("com.sap.sdm.repo.impl.FixedSizeParamContainerImpl"))
                         : fixedSizeParamContainerImplClass);

  FixedSizeParamContainerImpl(String description, Param[] params) {
    super(description);
    trace.entering("<init>(Params[])");
    for (int i=0; i<params.length; i++) {
      // Parameters that addParamInternally rejects are only traced, so the container can silently
      // hold fewer parameters than the array has.
      if (addParamInternally(params[i])) {
        trace.debug(params[i]+" added");
      }
      else {
        trace.debug(params[i]+" not added");
      }
    }
    trace.exiting();
  }

  public ParamContainer createCopy() {
    // Each parameter is rebuilt with its value copied, as in the dynamic-size copy, so changing a
    // parameter in the copy leaves the original untouched.
    Param[] myParams = getParams();
    Param[] newParams = new Param[myParams.length];
    for (int i=0; i<myParams.length; i++) {
      newParams[i] = new ParamImpl(myParams[i].getType(),
                                   myParams[i].getName(),
                                   myParams[i].getDisplayName(),
                                   myParams[i].shallBeHidden());
      newParams[i].setValue(myParams[i].getValue());
    }
    // The rebuilt array passes through the constructor, so the same acceptance rules apply again
    // to the copy.
    return new FixedSizeParamContainerImpl(getDescription(), newParams);
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
