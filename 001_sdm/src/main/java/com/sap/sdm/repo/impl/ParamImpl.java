/*
 * Holds one typed, named parameter whose value is either unset (null) or a wrapper object matching
 * its ParamType. Values enter in two ways: setValue checks the object's class via canSetValue, and
 * setValueStringRep parses text with the type's wrapper class via getFromStringRep. equals
 * compares every attribute while hashCode uses only the name, so equal params always share a hash.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Implements parameters
 *
 */
final class ParamImpl implements Param {

	private final static Logger log = Logger.getLogger();
	
	private String  name        = null;
	private String  displayName = null;
	private ParamType type        = null;
	private Object    value       = null;
	/**
	 * Type, names and this flag are fixed at construction and have no setters; only value changes
	 * later.
	 */
	private boolean shallBeHidden = false; 

	ParamImpl(
		ParamType type,
		String name, String displayName,
		boolean shallBeHidden ) {
		super();
		this.type            = type;
		this.name            = name;
		this.displayName     = displayName;
		this.shallBeHidden = shallBeHidden;
	}
	
	
	public boolean equals(Object o) {
	    
	    if (this == o) {
	        return true;
	    }
	    
	    if (null == o) {
	        return false;
	    }
	    
        // Exact class comparison, not instanceof, so an object of any other Param implementation
        // is never equal to a ParamImpl.
        if (getClass() != o.getClass()) {
            return false;
        }
	    
	    // Two params are equal only if name and display name match (both null counts as a match),
	    // types are equal, the hidden flags agree, and they are either both unset or hold equal
	    // values.
	    Param that = (Param) o;
	    
	    if ((this.getName() == null) ^ (that.getName() == null))
	    	return false;
	    if (this.getName() != null && !this.getName().equals(that.getName()))
	    	return false;
	    if ((this.getDisplayName() == null) ^ (that.getDisplayName() == null))
	    	return false;
	    if (this.getDisplayName() != null && !this.getDisplayName().equals(that.getDisplayName()))
	    	return false;
	    if (!this.getType().equals(that.getType()))
	    	return false;
	    if (this.shallBeHidden() != that.shallBeHidden())
	    	return false;
	    if (this.isValueSet() != that.isValueSet())
	    	return false;
	    if (this.isValueSet()) {
	    	if (!this.getValue().equals(that.getValue()))
	    		return false;
	    }
	    
	    return true;
	}
	
	public int hashCode() {
		// Only the name feeds the hash, which stays consistent with equals because equal params
		// always have equal names.
		return name == null ? 0 : name.hashCode();
	}
	
	public String toString() {
	    return "param " + this.getName() + " " + this.getDisplayName()	    				    + " " + this.getType() + " " + this.shallBeHidden() + " " + this.getValue();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#isValueSet()
	 */
	public boolean isValueSet() {
		// Null means unset, so setting a value back to null makes the param unset again.
		return value != null;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#getType()
	 */
	public ParamType getType() {
		return type;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#getValue()
	 */
	public Object getValue() {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#getName()
	 */
	public String getName() {
		return name;
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#getDisplayName()
	 */
	public String getDisplayName() {
		return displayName;
	}
	
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#shallBeHidden()
	 */
	public boolean shallBeHidden() {
		return shallBeHidden;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#canSetValue(java.lang.Object)
	 */
	public boolean canSetValue(Object value) {

	    // we can always reset to null
	    if (value == null)
	        return true;
	    
		// The value's wrapper class must match the type exactly, with no widening: an Integer is
		// refused for a LONG param, and any non-null value is refused if the type is none of these
		// eight.
		return (getType().equals(ParamType.BOOL)   && value instanceof Boolean) ||
		       (getType().equals(ParamType.BYTE)   && value instanceof Byte)    ||
		       (getType().equals(ParamType.DOUBLE) && value instanceof Double)  ||
		       (getType().equals(ParamType.FLOAT)  && value instanceof Float)   ||
		       (getType().equals(ParamType.INT)    && value instanceof Integer) ||
		       (getType().equals(ParamType.LONG)   && value instanceof Long)    ||
		       (getType().equals(ParamType.SHORT)  && value instanceof Short)   ||
		       (getType().equals(ParamType.STRING) && value instanceof String);
	}

	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#setValue(java.lang.Object)
	 */
	public void setValue(Object value) {
		if (!canSetValue(value)) {
			String errText =
				"ParamImpl.setValue(): Can't set value " + value 
				+ " to " + this;
			log.fatal(errText);
			throw new IllegalArgumentException(errText);
		} else {
			this.value = value;			
		}
	}
		
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#isValidStringRep(java.lang.String)
	 */
	public boolean isValidStringRep(String stringRep) {
		if (stringRep == null) {
			String errText =
				"ParamImpl.isLegalStringRep(): Argument is null";
			log.fatal(errText);
			throw new NullPointerException(errText);
		}
		
		// Validity is judged by attempting the parse, and only NumberFormatException counts as
		// invalid, so for BOOL and STRING every non-null text is valid. Example: INT with "42"
		// gives true and "4x" gives false; BYTE with "300" is out of range and also gives false.
		try {
			getFromStringRep(stringRep);
		} catch (java.lang.NumberFormatException e) {
			return false;
		}
		return true;
	}

	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.Param#setValueStringRep(java.lang.String)
	 */
	public void setValueStringRep(String stringRep) {
		if (!isValidStringRep(stringRep)) {
			String errText =
				"ParamImpl.setValueStringRep(): Can't get valid value from " 
				+ stringRep;
			log.fatal(errText);
			throw new IllegalArgumentException(errText);
		} else {
			// The text is parsed a second time here, after the validity check has passed.
			value = getFromStringRep(stringRep);
		}
	}

	private Object getFromStringRep(String stringRep) {
		if (getType().equals(ParamType.BOOL))
			return Boolean.valueOf(stringRep);
		if (getType().equals(ParamType.BYTE))
			return Byte.valueOf(stringRep);
		if (getType().equals(ParamType.DOUBLE))
			return Double.valueOf(stringRep);
		if (getType().equals(ParamType.FLOAT))
			return Float.valueOf(stringRep);
		if (getType().equals(ParamType.INT))
			return Integer.valueOf(stringRep);
		if (getType().equals(ParamType.LONG))
			return Long.valueOf(stringRep);
		if (getType().equals(ParamType.SHORT))
			return Short.valueOf(stringRep);
		if (getType().equals(ParamType.STRING))
			return stringRep;
		
		// Reached only when the type matches none of the eight known constants; isValidStringRep
		// does not catch this exception.
		String errText =
			"ParamImpl.getFromStringRep(): Unknown type " + getType();
		log.fatal(errText);
		throw new IllegalStateException(errText);
	}	
}
