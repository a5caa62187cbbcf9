package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface which is made publicly visible. Can be used for
 * communication with other objects.
 */
public interface SPOJ2eeEjbIF
       extends SPOJ2eeContainsEnvironmentEntriesIF, SPOJ2eeContainsResourceReferencesIF {
	/**
	 * Returns the EJB name of the current EJB
	 * 
	 * @return	the EJB name of the current EJB
	 */
	public String getEjbName();

	/**
	 * Returns an arbitrary display name for the current EJB
	 * 
	 * @return	an arbitrary display name for the current EJB (may be <code>null</code>)
	 */
	public String getDisplayName();

	/**
	 * Returns an arbitrary description for the current EJB
	 * 
	 * @return	an arbitrary description for the current EJB (may be <code>null</code>)
	 */
	public String getDescription();

}
