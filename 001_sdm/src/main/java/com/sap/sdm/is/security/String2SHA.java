package com.sap.sdm.is.security;

/**
 * Interface class for hashing strings with the SHA algorithm.
 */
public interface String2SHA {
    
    
    /**
     * Return the hash value of the input string, that was specified 
     * at the creation of the object.<br>
     * 
     * @return hash value as a string
     */
    public String getSHAString();

}
