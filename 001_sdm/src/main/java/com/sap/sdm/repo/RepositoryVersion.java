package com.sap.sdm.repo;

/**
 * Encapsulates the version of the repository,
 * in order to be able to determine and compare versions.
 */
public final class RepositoryVersion {
	
	/**
	 * Plain integer ordering; versions compare only by this number.
	 */
	private final int version;
	
	private RepositoryVersion(int i) {
		version = i;
	}
	
	// known versions
	
	public static final RepositoryVersion V10 = new RepositoryVersion(10);
	/**
	 * Numbering jumps from 16 to 20; isLower compares numbers, so V16 is still lower than V20.
	 */
	public static final RepositoryVersion V11 = new RepositoryVersion(11);
	public static final RepositoryVersion V12 = new RepositoryVersion(12);
	public static final RepositoryVersion V13 = new RepositoryVersion(13);
	public static final RepositoryVersion V14 = new RepositoryVersion(14);
	public static final RepositoryVersion V15 = new RepositoryVersion(15);
	public static final RepositoryVersion V16 = new RepositoryVersion(16);
    public static final RepositoryVersion V20 = new RepositoryVersion(20);
	public static final RepositoryVersion V21 = new RepositoryVersion(21);
    public static final RepositoryVersion V22 = new RepositoryVersion(22);
    public static final RepositoryVersion V23 = new RepositoryVersion(23);
    public static final RepositoryVersion V24 = new RepositoryVersion(24);
	public static final RepositoryVersion V25 = new RepositoryVersion(25);
	public static final RepositoryVersion V26 = new RepositoryVersion(26);
	public static final RepositoryVersion V27 = new RepositoryVersion(27);
	
	/** the current version of SDM */
	public static final RepositoryVersion CURRENT = V27;
	
	/**
	 * 
	 * @param oRepo the other RepositoryVersion to compare with
	 * @return true when 2 objects are equal
	 */
	public boolean equals(Object oRepo) {
		
		// Requires the exact same class; only the version number is compared.
		if (oRepo == null) return false;
		if (!(oRepo.getClass().equals(this.getClass()))) return false;
		
		RepositoryVersion oRepository = (RepositoryVersion) oRepo;
		return(this.version == oRepository.version);
	}

	public int hashCode(){
	    // Consistent with equals: equal versions share the same int.
	    return version;
	}
		
	/**
	 * 
	 * @param oRepo the otherrepositoryVersion to compare with
	 * @return true when this RepositoryVersion is under oRepo
	 * e.g. you want to compare the "CURRENT" version with the other version
	 */	
	public boolean isLower(RepositoryVersion oRepo) {
		// Throws NullPointerException for a null argument; equal versions give false.
		return this.version < oRepo.version;
	}

	/**
	 * 	 
	 * @return a string representation
	 */
	public String toString() {
		// Gives the bare number, e.g. "27", which get parses back.
		return Integer.toString(version);
	}
		
	/**
	 * @param s the string representaton of the repository version
	 *
	 *@return a RepositoryVersion object, or <code>null</code> if the string is not a number
	 */
	public static RepositoryVersion get(String s) {
		// Any integer string is accepted, also ones without a constant, e.g. "99" or "-1";
		// equality still works by number.
		try {
			return new RepositoryVersion(Integer.parseInt(s));
		}
		catch(NumberFormatException nfe) {
			// Non-numeric or null input yields null instead of an exception.
			return null;
		}
	}
}
