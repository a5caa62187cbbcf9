package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.util.log.Logger;

/**
 * A parameter contains a name, a value and a type of value. Allowed parameter
 * types are listed by VParamType. Which one of these possible types actually
 * applies for this object is defined in its constructor and cannot be changed
 * later; the types are compatible with the java primitive types and the class
 * java.lang.String.
 */
final class VParamModifiableValueImpl extends VParamImpl {

  private final static Logger log = Logger.getLogger();


  /**
   * Private so instances are made only through create().
   */
  private VParamModifiableValueImpl(final String name, final String displayName, final VParamType type,
      final boolean isHidden) {

    super(name, displayName, type, isHidden);

  } // end of VParamModifiableValueImpl()


  static VParam create(final String name, final String displayName, final VParamType type,
      final boolean isHidden) {
    return new VParamModifiableValueImpl(name, displayName, type, isHidden);
  }


  public boolean isValueModifiable() {
    return true;
  }


  public boolean canSetValue(final Object o) {
    // Accepts null, which clears the value back to unset.
    return isValidValue(this.getType(), o);
  } // end of canSetValue()


  public void setValue(final Object o) {
    // Check first so an invalid value never overwrites the current one; the old value stays in
    // place when the exception is thrown.
    if (!canSetValue(o)) {
      final String errText = new StringBuffer()
          .append("VParamModifiableValueImpl.setValue(): Can't set ")
          .append(o)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
    this.value = o;
  } // end of setValue()

} // end of class VParamModifiableValueImpl
