package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Implements a {@link com.sap.sdm.apiint.serverext.sdmprovided.Param} with modifiable value.
 */
final class ParamModifiableValue extends ParamImpl {

  /**
   * For logging.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * Constructor.
   *
   * @param name name of the parameter.
   * @param displayName display name of the parameter.
   * @param type type of the parameter.
   * @param isHidden
   */
  ParamModifiableValue(final String name, final String displayName, final ParamType type,
      final boolean isHidden) {
    super(name, displayName, type, isHidden);
  }

  // description comes from the super interface.
  public String toString() {
    final char sep = '|';
    final StringBuffer result = new StringBuffer();

    result.append(super.name);
    result.append(sep);
    result.append(super.displayName);
    result.append(sep);
    result.append(super.type);
    result.append(sep);
    // An unset value prints as "null", e.g. "port|Port|INT|null (modifiable)|false".
    result.append(super.value);
    result.append(" (modifiable)");
    result.append(sep);
    result.append(super.isHidden);

    return (result.toString());
  }

  // description comes from the super interface.
  public boolean isValueModifiable() {
    return (true);
  }

  // description comes from the super interface.
  public boolean canSetValue(final Object value) {
    // Null is always accepted, so setValue(null) clears the value and isValueSet() becomes false.
    if (value == null) {
      return (true);
    }

    if (this.getType().equals(ParamType.BOOL)) {
      // The boxed class must match exactly; for example, an Integer for a LONG parameter is
      // refused and is not widened.
      return (value instanceof Boolean);
    }
    if (this.getType().equals(ParamType.BYTE)) {
      return (value instanceof Byte);
    }
    if (this.getType().equals(ParamType.DOUBLE)) {
      return (value instanceof Double);
    }
    if (this.getType().equals(ParamType.FLOAT)) {
      return (value instanceof Float);
    }
    if (this.getType().equals(ParamType.INT)) {
      return (value instanceof Integer);
    }
    if (this.getType().equals(ParamType.LONG)) {
      return (value instanceof Long);
    }
    if (this.getType().equals(ParamType.SHORT)) {
      return (value instanceof Short);
    }
    if (this.getType().equals(ParamType.STRING)) {
      return (value instanceof String);
    }

    // A type that none of the checks above covers accepts no non-null value at all.
    return (false);
  }

  // description comes from the super interface.
  public void setValue(final Object value) {
    // The value is left unchanged when the check fails.
    if (!this.canSetValue(value)) {
      final String errText =
          "ParamModifiableValue.setValue(): Can't set value " + value + " to " + this;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    super.value = value;
  }

}
