/*
 * A named, typed parameter whose value is held as an Object and read either raw or through typed
 * getters for String and each Java primitive. isValueSet reports whether a value is present, and
 * valueShallBeHidden marks a value that should not be displayed.
 */
package com.sap.sdm.api.remote;

public abstract interface Param
{
  public abstract String getName () throws RemoteException;
  public abstract String getDisplayName () throws RemoteException;
  public abstract ParamType getType () throws RemoteException;
  public abstract Object getValueObject () throws RemoteException;
  public abstract void setValue ( Object o ) throws RemoteException;
  public abstract boolean isValueSet () throws RemoteException;
  public abstract boolean valueShallBeHidden () throws RemoteException;
  public abstract String getValueString () throws RemoteException;
  public abstract boolean getValueBoolean () throws RemoteException;
  public abstract byte getValueByte () throws RemoteException;
  public abstract short getValueShort () throws RemoteException;
  public abstract int getValueInt () throws RemoteException;
  public abstract long getValueLong () throws RemoteException;
  public abstract float getValueFloat () throws RemoteException;
  public abstract double getValueDouble () throws RemoteException;
}
