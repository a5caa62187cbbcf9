package com.sap.sdm.repo;

import com.sap.sdm.apiint.serverext.swtype.SoftwareTypeIF;

/**
 * Configuration of the Software type.
 * 
 */
public interface SoftwareType {
	
	/**
	 * @return the id of this Software type
	 */
	public String getSoftwareTypeId();
	
	/**
	 * @return description of software type
	 */
	public String getDescription();
	
	/**
	 * @return SoftwareTypeIF implementation or null if not do exist
	 */
	public SoftwareTypeIF getSoftwareTypeExtension();
}
