package com.sap.sdm.is.cs.ncwrapper.impl;

/**
 * Base of the wrappers around the objects of the network library.
 */
abstract class AbstractWrapper
{
	private final Object wrappedObject;

	protected AbstractWrapper(final Object wrappedObject)
	{
		this.wrappedObject = wrappedObject;
	}

	/**
	 * This shows the wrapped library object in logs, and "null" if none was given.
	 */
	public String toString()
	{
		return String.valueOf(wrappedObject);
	}
}
