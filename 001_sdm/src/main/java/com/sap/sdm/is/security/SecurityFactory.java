package com.sap.sdm.is.security;

/**
 * Abstract factory class to create infrastructure services for security reasons.
 */
public abstract class SecurityFactory {

    
    // *******************************************************************
    // static variables
    // *******************************************************************
    
    /** the factory instance */
    private static SecurityFactory instance = null;
    
    
    // *******************************************************************
    // static methods
    // *******************************************************************
    
    /**
     * Sets the factory instance to be returned by the getter.
     * The purpose of the setter is to be able to change the factory instance
     * to be used. 
     * 
     * @param factory  new factory instance
     */
    public static void setInstance(SecurityFactory factory) {
        // There is no synchronization or null check, so passing null resets the factory and
        // getInstance then returns null.
        instance = factory;
    }

    
    /**
     * Returns the factory instance.
     * 
     * @return the factory instance
     */
    public static SecurityFactory getInstance() {
        // Returns null until an implementation registers itself, for example through
        // SecurityFactoryImpl.registerToAbstractFactory.
        return instance;
    }

    
    
    // *******************************************************************
    // methods
    // *******************************************************************
    
    /**
     * Create an object to hash a string with the SHA algorithm.<br>
     * 
     * @param str  string to be hashed
     * @return object for hashing string
     */
    public abstract String2SHA createHashedString(String str);
    
    
}
