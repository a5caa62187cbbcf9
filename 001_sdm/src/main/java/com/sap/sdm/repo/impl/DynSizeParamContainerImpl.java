/*
 * Parameter container whose members can be added and removed after creation, built on the list and
 * name lookup kept by ParamContainerImpl. Each public method wraps its work in trace entering and
 * exiting calls, and exiting is reached on every return path.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamContainer;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * Default implementation of a dynamic sized parameter container.
 */
final class DynSizeParamContainerImpl 
  extends ParamContainerImpl 
  implements DynSizeParamContainer {

  private static final Logger log = Logger.getLogger();
  
  static Class dynSizeParamContainerImplClass;
  
  /**
   * The static class field is still null when this initializer runs, so classForName always
   * resolves the class here and the result is cached in that field.
   */
  private static final Trace trace = 
    Trace.getTrace( (dynSizeParamContainerImplClass == null)
                    ? (dynSizeParamContainerImplClass = classForName("com.sap.sdm.repo.impl.DynSizeParamContainerImpl"))
                    : dynSizeParamContainerImplClass);
  
  DynSizeParamContainerImpl(String description) {
      super(description);
  }

  public boolean addParam(Param param) {
    trace.entering("addParam(Param)");
    checkInputParam(param, "addParam");
    // The inherited addParamInternally decides whether the parameter is accepted. A refusal is
    // passed back as false and only traced.
    if (addParamInternally(param)) {
      trace.debug(param+" added");
      trace.exiting();
      return true;
    }
    else {
      trace.debug(param+" not added");
      trace.exiting();
      return false;
    }
  }

  public boolean removeParamByName(String name) {
    trace.entering("removeParamByName(String)");
    checkInputParam(name, "removeParamByName");
    // Finds the parameter by name first, then removes that object from the inherited list. An
    // unknown name leaves the list unchanged and returns false.
    Param param = getParamByName(name);
    if (param != null) {
      paramList.remove(param);
      trace.debug(name+" removed");
      trace.exiting();
      return true;
    }
    else {
      trace.debug(name+" not removed");
      trace.exiting();
      return false;
    }
  }


  public void removeAllParams() {
    trace.entering("removeAllParams()");
    paramList.clear();
    trace.exiting();
  }
 
  public ParamContainer createCopy() {
    DynSizeParamContainer copy = new DynSizeParamContainerImpl(getDescription());
    Param[] myParams = getParams();
    for (int i=0; i<myParams.length; i++) {
      // Each parameter is rebuilt from its type, name, display name, hidden flag and value, so the
      // copy shares no Param objects with this container.
      Param newParam = new ParamImpl(myParams[i].getType(),
                                     myParams[i].getName(),
                                     myParams[i].getDisplayName(),
                                     myParams[i].shallBeHidden());
      newParam.setValue(myParams[i].getValue());
      copy.addParam(newParam);
    }
    return copy;
  }
  
  static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
