package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * <code>ParamConstantValue</code> is the implementation of Param whose value
 * is given by the constructor and can be read but not modified.
 */
final class ParamConstantValue extends ParamImpl {

	/* *************************************************************************
	 * Static fields
	 * *************************************************************************
	 */

	private static final Logger log = Logger.getLogger();

	/* *************************************************************************
	 * Constructors
	 * *************************************************************************
	 */

	/**
	 * Constructor as for ParamImpl.
	 */
	ParamConstantValue(String name, String displayName, ParamType type, Object value, boolean isHidden) {
		super(name, displayName, type, isHidden);
        // The value is set only here. Both setters always throw, so it stays as given, and that
        // includes null.
        this.value = value;
	}

	/* *************************************************************************
	 * Instance methods
	 * *************************************************************************
	 */

	/**
	 * Returns value mode of parameter
	 * 
	 * @return always <code>false</code>
	 */
	public boolean isValueModifiable() {
		return false;
	}

	/**
	 * Not supported, as the value of this parameter is not modifiable.
	 * 
	 * @param value
	 *            Postulated value.
	 * @throws UnsupportedOperationException always
	 */
	public boolean canSetValue(Object value) {
		// This always throws and never returns false, so callers have to check isValueModifiable()
		// first.
		String errText = "ParamConstantValue.canSetValue(Object): value of " + this + " is not modifiable";
		log.fatal(errText);
		throw new UnsupportedOperationException(errText);
	}

	/**
	 * Not supported, as the value of this parameter is not modifiable.
	 * 
	 * @param value
	 *            Particular parameter value.
	 * @throws UnsupportedOperationException always
	 */
	public void setValue(Object value) {
		String errText = "ParamConstantValue.setValue(Object): value of " + this + " is not modifiable";
		log.fatal(errText);
		throw new UnsupportedOperationException(errText);
	}

	/**
	 * String representation of particular parameter.
	 * 
	 * @return string representation
	 */
	public String toString() {
		// The fields are joined with '|' and " (not modifiable)" follows the value. Example:
		// "p|Param|type|5 (not modifiable)|false".
		char sep = '|';
		StringBuffer result = new StringBuffer();
		result.append(super.name);
		result.append(sep);
		result.append(super.displayName);
		result.append(sep);
		result.append(super.type);
		result.append(sep);
		result.append(super.value);
		result.append(" (not modifiable)");
		result.append(sep);
		result.append(super.isHidden);
		return result.toString();
	}
}
