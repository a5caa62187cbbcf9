package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamType;

/**
 * A parameter contains a name, a value and a type of value. Allowed parameter
 * types are listed by VParamType. Which one of these possible types actually
 * applies for this object is defined in its constructor and cannot be changed
 * later; the types are compatible with the java primitive types and the class
 * java.lang.String.
 */
abstract class VParamImpl implements VParam {

  private final String name;

  private final String displayName;

  private final VParamType type;

  /**
   * Left protected so subclasses assign it directly in setValue(); null means no value set yet.
   */
  protected Object value;

  private final boolean isHidden;


  /**
   * The type is fixed here; isValidValue() checks values against it.
   */
  VParamImpl(final String name, final String displayName, final VParamType type, final boolean isHidden) {
    this.name = name;
    this.displayName = displayName;
    this.type = type;
    this.isHidden = isHidden;
  }


  /**
   * Checks the given value: null is allowed, since it is used to denote that a
   * parameter has no value yet; otherwise, the data type of this object must
   * match the passed value. A parameter from VParamType.BOOL matches values of
   * type java.lang.Boolean; a parameter from VParamType.BYTE matches values of
   * type java.lang.Byte, and so on.
   * 
   * @param type param type of the object to be checked.
   * @param value value to be validated.
   * @return true if the data type of the given value matches the types of
   *         supported values.
   */
  static boolean isValidValue(final VParamType type, final Object value) {
    // Null passes for every type, including a type none of the branches know.
    if (value == null) {
      return true;
    }
    // Wrappers must match exactly: an Integer is rejected for LONG and a Float for DOUBLE, with no
    // widening.
    if (VParamType.BOOL.equals(type)) {
      return value instanceof Boolean;
    } else if (VParamType.BYTE.equals(type)) {
      return value instanceof Byte;
    } else if (VParamType.DOUBLE.equals(type)) {
      return value instanceof Double;
    } else if (VParamType.FLOAT.equals(type)) {
      return value instanceof Float;
    } else if (VParamType.INT.equals(type)) {
      return value instanceof Integer;
    } else if (VParamType.LONG.equals(type)) {
      return value instanceof Long;
    } else if (VParamType.SHORT.equals(type)) {
      return value instanceof Short;
    } else if (VParamType.STRING.equals(type)) {
      return value instanceof String;
    } else {
      // Any other type, including a null type with a non-null value, accepts no values.
      return false;
    }
  } // end of isValidValue()


  public final String getName() {
    return name;
  }


  /**
   * Return display name of this parameter.
   */
  public final String getDisplayName() {
    return displayName;
  }


  public final VParamType getType() {
    return type;
  }


  public final Object getValue() {
    return value;
  }


  /**
   * @return true if this parameter is hidden, false otherwise.
   */
  public final boolean isHidden() {
    return isHidden;
  }


  public abstract void setValue(Object o);


  public abstract boolean canSetValue(Object o);


  public abstract boolean isValueModifiable();


  /**
   * A param explicitly set to null reads as not set.
   */
  public final boolean isValueSet() {
    return value != null;
  }

} // end of class VParamImpl
