package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Implements everything needed to implement an {@link Param}.
 */
abstract class ParamImpl implements Param {

  private static final Logger log = Logger.getLogger();

  /**
   * The name of the parameter.
   */
  protected final String name;

  /**
   * For information display only. This name is intended for output,but must not be
   * used for identification purposes because it is not promised to be unique.
   */
  protected final String displayName;

  /**
   * Type of the parameter
   */
  protected final ParamType type;

  /**
   * Shall this parameter be hidden from the user.
   */
  protected final boolean isHidden;

  /**
   * The value of the parameter.
   *
   * For values of primitive types, the object form is used. If <code>null</code>, the
   * value is not set.
   */
  protected Object value;

  /**
   * Constructor.
   * <p>
   * The value is not set here; derived classes set it.
   *
   * @param name name of the parameter.
   * @param displayName display name of the parameter.
   * @param type type of the parameter.
   * @param isHidden
   */
  ParamImpl(final String name, final String displayName, final ParamType type,
      final boolean isHidden) {
    this.name = name;
    this.displayName = displayName;
    this.type = type;
    this.isHidden = isHidden;
  }

  // description comes from the super interface.
  public final String getName() {
    return (this.name);
  }

  // description comes from the super interface.
  public final String getDisplayName() {
    return (this.displayName);
  }

  // description comes from the super interface.
  public final ParamType getType() {
    return (this.type);
  }

  // description comes from the super interface.
  public final Object getValueAsObject() {
    return (this.value);
  }

  // description comes from the super interface.
  public final boolean isValueSet() {
    // A value of null means "not set", so a parameter can never hold null as a real value.
    return (this.value != null);
  }

  // description comes from the super interface.
  public final boolean isHidden() {
    return (this.isHidden);
  }

  // description comes from the super interface.
  public final String getValueAsString() {
    // Only the STRING getter skips the null check, so it may return null when no value is set; the
    // primitive getters cannot unbox null and throw instead.
    this.checkLegalCall(ParamType.STRING, false);
    return ((String) this.value);
  }

  // description comes from the super interface.
  public final boolean getValueAsBoolean() {
    this.checkLegalCall(ParamType.BOOL, true);
    return ((Boolean) this.value).booleanValue();
  }

  // description comes from the super interface.
  public final byte getValueAsByte() {
    this.checkLegalCall(ParamType.BYTE, true);
    return ((Byte) this.value).byteValue();
  }

  // description comes from the super interface.
  public final short getValueAsShort() {
    this.checkLegalCall(ParamType.SHORT, true);
    return ((Short) this.value).shortValue();
  }

  // description comes from the super interface.
  public final int getValueAsInt() {
    this.checkLegalCall(ParamType.INT, true);
    return ((Integer) this.value).intValue();
  }

  // description comes from the super interface.
  public final long getValueAsLong() {
    this.checkLegalCall(ParamType.LONG, true);
    return ((Long) this.value).longValue();
  }

  // description comes from the super interface.
  public final float getValueAsFloat() {
    this.checkLegalCall(ParamType.FLOAT, true);
    return ((Float) this.value).floatValue();
  }

  // description comes from the super interface.
  public final double getValueAsDouble() {
    this.checkLegalCall(ParamType.DOUBLE, true);
    return ((Double) this.value).doubleValue();
  }

  /**
   * If this parameter's type is not expectedType, an IllegalStateException is thrown.
   * <p>
   * If the value is null and checkValueNotNull is true, an IllegalStateException is thrown.
   *
   * @param expectedType
   * @param checkValueNotNull if <code>false</code>, the check for value being not null is
   *        skipped.
   *
   * @throws IllegalStateException if value or type check fails.
   */
  private void checkLegalCall(final ParamType expectedType, final boolean checkValueNotNull) {
    // A wrong type and a missing value raise the same IllegalStateException, so callers cannot
    // tell the two cases apart from the exception type.
    if ((!expectedType.equals(this.type))
        || ((checkValueNotNull) && (this.value == null))) {
      final String errText =
          "ParamImpl.checkLegalCall: " + expectedType
              + " specific getter method for parameter " + this
              + " invoked";
      log.fatal(errText);
      throw new IllegalStateException(errText);
    }
  }

  /**
   * Comparison operator.
   * <p>
   * Two parameters are equal, if all fields have the same values. Field "value" is only compared,
   * if both parameters have values set.
   *
   * @param other object to compare to.
   *
   * @return true: this parameter is equal to other;
   *         false: this parameter is not equal other.
   */
  public boolean equals(final Object other) {
    if (this == other) {
      return (true);
    }
    if (other == null) {
      return (false);
    }
    // Comparing exact classes means a constant parameter and a modifiable parameter with the same
    // fields are never equal.
    if (this.getClass() != other.getClass()) {
      return (false);
    }

    final Param otherParam = (Param) other;

    if ((this.getName() == null) ^ (otherParam.getName() == null)) {
      return (false);
    }
    // If both names are null, the XOR check above passes and this line throws
    // NullPointerException; the same holds for display names below.
    if (!this.getName().equals(otherParam.getName())) {
      return (false);
    }
    if ((this.getDisplayName() == null) ^ (otherParam.getDisplayName() == null)) {
      return (false);
    }
    if (!this.getDisplayName().equals(otherParam.getDisplayName())) {
      return (false);
    }
    if (!this.getType().equals(otherParam.getType())) {
      return (false);
    }
    if (this.isHidden() != otherParam.isHidden()) {
      return (false);
    }

    if (this.isValueSet() != otherParam.isValueSet()) {
      return (false);
    }

    // Values are only compared when both are set; two unset parameters with the same other fields
    // are equal.
    if (this.isValueSet()) {
      return (this.value.equals(otherParam.getValueAsObject()));
    }

    return (true);
  }

  /**
   * Hash code of this object.
   *
   * @return hash code of this object.
   */
  public int hashCode() {
    // Hashing on the name alone fits equals, since equal parameters always have equal names; a
    // null name throws NullPointerException here.
    return (this.name.hashCode());
  }

  // description comes from the super interface.
  public abstract void setValue(Object value);

  // description comes from the super interface.
  public abstract boolean canSetValue(Object value);

  // description comes from the super interface.
  public abstract boolean isValueModifiable();

}
