/*
 * Named, typed parameter whose value is set as an Object and read back as an object, a string or
 * any primitive. Flags report whether a value is set and whether it should be hidden.
 */
package com.sap.sdm.api.local;

public abstract interface Param
{
  public abstract String getName ();
  public abstract String getDisplayName ();
  public abstract ParamType getType ();
  public abstract Object getValueObject ();
  public abstract void setValue ( Object o );
  public abstract boolean isValueSet ();
  public abstract boolean valueShallBeHidden ();
  public abstract String getValueString ();
  public abstract boolean getValueBoolean ();
  public abstract byte getValueByte ();
  public abstract short getValueShort ();
  public abstract int getValueInt ();
  public abstract long getValueLong ();
  public abstract float getValueFloat ();
  public abstract double getValueDouble ();
}
