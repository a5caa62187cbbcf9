package com.sap.sdm.repo;

/**
 * A software component line.
 * Software components with the same name and vendor, but different versions,
 * are in the same software component line.
 * 
 */
public interface SoftwareComponentLine extends ComponentLine {
	
}
