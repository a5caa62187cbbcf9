package com.sap.sdm.is.security.impl;

import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;

/**
 * Implementation of class SecurityFactory from package
 * com.sap.sdm.is.security.
 */
public class SecurityFactoryImpl extends SecurityFactory {

    
    // *******************************************************************
    // static constants
    // *******************************************************************

    /** the single factory instance */
    private static final SecurityFactory INSTANCE = new SecurityFactoryImpl();
    
    
    // *******************************************************************
    // static methods
    // *******************************************************************

    /**
     * Registers this factory as the factory in the abstract factory base class.<br>
     * Usually this method should be called as the first action of an application
     * that wants to make use of class SecurityFactory.
     */
    public static void registerToAbstractFactory() {
        // Always registers the same eagerly created instance, so repeated calls are harmless but
        // overwrite any other factory set before.
        SecurityFactory.setInstance(INSTANCE);
    }
    
    
    // *******************************************************************
    // methods
    // *******************************************************************

    /** 
     * {@inheritDoc} 
     */
    public String2SHA createHashedString(String str) {
        // Each call creates a new hashing object bound to the given string.
        return new String2SHAImpl(str);
    }

}
