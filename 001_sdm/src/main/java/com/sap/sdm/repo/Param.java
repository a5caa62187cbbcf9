package com.sap.sdm.repo;

/**
 * Parameter.
 * 
 */
public interface Param {
	/**
	 * Name of the parameter.
	 * @return the name 
	 */
	public String getName();
	
	/**
	 * Display name of the properties if exist.
	 * @return the display name
	 */
	public String getDisplayName();
	
	/**
	 * Type of this parameter.
	 * @return the type
	 */
	public ParamType getType();
	
	/**
	 * Value of this parameter.
	 * @return value of the parameter
	 */
	public Object getValue();
	
	/**
	 * Parameter can be hidden while displaying.
	 * @return true if parameter shall be hidden
	 */
	public boolean shallBeHidden();
	
	/**
	 * Checks whether the parameter value is set.
	 * @return true if value is set
	 */
	public boolean isValueSet();
	
	/**
	 * Checks whether a certain value is applicable to this
	 * parameter in terms of the type of this parameter.
	 * 
	 * @param v the value to check
	 * @return true if it can be set
	 */
	public boolean canSetValue(Object v);	
	
	/**
	 * Assigns a new value to this parameter
	 * @param v new value of the parameter
	 */
	public void setValue(Object v);
	
	/**
	 * Checks whether the parameter value is valid
	 * @param value to check in string representation
	 * @return true if value is valid
	 */
	public boolean isValidStringRep(String value);

	/**
	 * Sets the value of the string representation of the
	 * parameter.
	 * @param v value of the parameter
	 */
	public void setValueStringRep(String v);
}
