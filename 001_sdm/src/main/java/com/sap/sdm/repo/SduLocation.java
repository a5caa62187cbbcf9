package com.sap.sdm.repo;

/**
 * SDM SDU location.
 * 
 */
public interface SduLocation {
	/**
	 * @return the SDU at that location
	 */
	public Sdu getSdu();

	/**
	 * @return the current location of the SDU
	 */
	public String getCurrentLocation();

	/**
	 * @return the array of locations at which all grouped SDUs
	 * are stored 
	 */
	public SduLocation[] getLocationsOfGroupedSdus();

}
