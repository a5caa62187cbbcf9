package com.sap.sdm.ant.api;

/**
 * Shared libraries libname.
 * 
 * <p>
 * implementation class: {@link com.sap.sdm.ant.LibName}
 * </p>
 */
public interface LibNameIF {

	/**
	 * Set the name of the libname to call object.
	 * 
	 * @param name
	 *            the name of the shared libraries libname
	 */
	public abstract void setName(String name);

}
