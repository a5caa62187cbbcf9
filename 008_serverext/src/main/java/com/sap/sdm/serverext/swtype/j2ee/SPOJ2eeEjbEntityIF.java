package com.sap.sdm.serverext.swtype.j2ee;

/**
 * Interface which is made publicly visible. Can be used for
 * communication with other objects.
 */
public interface SPOJ2eeEjbEntityIF extends SPOJ2eeEjbIF {
	/**
	 * Indicates whether the current bean is itself responsible for the persistency
	 * of its fields or whether the EJB container is responsible
	 * 
	 * @return	whether the current bean is itself responsible for the persistency
	 * 			of its fields, or whether the EJB container is responsible
	 */
	public boolean isContainerManagedPersistency();

	/**
	 * Returns properties of <code>storage</code> element. Only assigned
	 * if {@link #isContainerManagedPersistency isContainerManagedPersistency == true}
	 * 
	 * @return	properties of <code>storage</code> element
	 */
	public SPOJ2eeStorageIF getStorageProperties();
}
