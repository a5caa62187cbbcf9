package com.sap.sdm.ant.api;

/**
 * Manifest element entry.
 */
public interface MFEntryIF {

	/**
	 * value attribute.
	 * 
	 * @param string
	 *            the value
	 */
	public abstract void setValue(String string);

	/**
	 * element entry.
	 * 
	 * @param string
	 *            the entry
	 */
	public abstract void setEntry(String string);

	/**
	 * attribute of element entry.
	 * 
	 * @param string
	 *            the attribute
	 */
	public abstract void setAttribute(String string);

}
