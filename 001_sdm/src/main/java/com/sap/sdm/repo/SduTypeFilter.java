package com.sap.sdm.repo;

/**
 * Filter for different types of SDUs.
 * 
 */
public abstract class SduTypeFilter {
	/**
	 * The unique instance of the <code>SduTypeFilter</code>  
	 */
	private static SduTypeFilter instance;

	/**
	 * @param f the SduTypeFilter to be used
	 */
	public static void setInstance(SduTypeFilter f) {
		// Overwrites any earlier filter; no null check.
		instance = f;
	}	

	/**
	 * @return the SduTypeFilter instance
	 */
	public static SduTypeFilter getInstance() {
		// Null until setInstance has been called, so callers must register a filter first.
		return instance;
	}

	/**
	 * Filters the SDAs out of all SDUs.
	 * @param sdus all SDUs
	 * @return SDAs out of the given SDUs
	 */
	public abstract Sda[] filterSdas(Sdu[] sdus);
	
	/**
	 * Filters the SCAs out of all SDUs.
	 * @param sdus all SDUs
	 * @return SCAs out of the given SDUs
	 */
	public abstract Sca[] filterScas(Sdu[] sdus);
}
