/*
 * A named, typed parameter whose value is held as an Object and read through typed getters;
 * canSetValue lets a caller test a value before setValue.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface Param {
	
	String getName();
	String getDisplayName();
	ParamType getType();
	Object getValueAsObject();
	boolean isValueModifiable();
	boolean isValueSet();
	boolean isHidden();
	String toString();
	
	boolean canSetValue( Object value );
	void setValue( Object value );
	
	String getValueAsString();
	boolean getValueAsBoolean();
	byte getValueAsByte();
	short getValueAsShort();
	int getValueAsInt();
	long getValueAsLong();
	float getValueAsFloat();
	double getValueAsDouble();
}
