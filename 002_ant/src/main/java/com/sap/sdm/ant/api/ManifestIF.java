package com.sap.sdm.ant.api;

/**
 * Manifest.
 */
public interface ManifestIF {

	/**
	 * Create an attribute of the manifest.
	 * 
	 * @return the attribute
	 */
	public abstract AttributeIF createAttribute();

	/**
	 * Create an entry of the manifest.
	 * 
	 * @return the entry
	 */
	public abstract EntryIF createEntry();

}
