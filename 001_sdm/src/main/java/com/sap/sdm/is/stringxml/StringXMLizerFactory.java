package com.sap.sdm.is.stringxml;

/**
 * Abstract factory class to create tools to handle XML documents as strings.
 */
public abstract class StringXMLizerFactory {

    
    // *******************************************************************
    // static variables
    // *******************************************************************
    
    /** the factory instance */
    private static StringXMLizerFactory instance = null;
    
    
    // *******************************************************************
    // static methods
    // *******************************************************************
    
    /**
     * Sets the factory instance to be returned by the getter.
     * The purpose of the setter is to be able to change the factory instance
     * to be used. This is needed to make the application independent of
     * the concrete factory.
     * 
     * @param factory  new factory instance
     */
    public static void setInstance(StringXMLizerFactory factory) {
        // Unsynchronized static field: a setter call in one thread may not be visible to another
        // without external ordering.
        instance = factory;
    }

    
    /**
     * Returns the factory instance.
     * 
     * @return the factory instance
     */
    public static StringXMLizerFactory getInstance() {
        // Null until a concrete factory has registered, so callers must register before the first
        // use.
        return instance;
    }

    
    
    // *******************************************************************
    // methods
    // *******************************************************************

    /**
     * Instantiates an XML string generator. 
     * The constructor creates a string with the XML root element without any attributes,
     * so StringXMLizer is a kind of "String with memory" for the current state in the XML
     * string generation.
     * 
     * @param rootElemName     name of the root element
     * @return xml string generator
     */
    public abstract StringXMLizer createStringXMLizer(String rootElemName);

    /**
     * Instantiates an XML string generator. 
     * The constructor creates a string with the XML root element with (initially) one attribute,
     * so StringXMLizer is a kind of "String with memory" for the current state in the XML
     * string generation.
     * 
     * @param rootElemName     name of the root element
     * @param initAttrName     name of the initial attribute.<br>
     *                         initAttrName is prefixed by xmlns: 
     *                         if it is non-null, non-empty and does not start with xmlns:.
     * @param initAttrVal      value of the initial attribute.<br>
     *                         If null, the attribute is not created.<br>
     *                         initAttrVal is automatically <code>xmlEscape</code>d, inclusive according apos and quot.
     * @return xml string generator
     */
    public abstract StringXMLizer createStringXMLizer
    (String rootElemName, String initAttrName, String initAttrVal);

    /**
     * Instantiates an XML string generator. 
     * The constructor creates a string with the XML root element with (initially) several attributes,
     * so StringXMLizer is a kind of "String with memory" for the current state in the XML
     * string generation.
     * 
     * @param rootElemName     name of the root element
     * @param initAttrNames    names of the initial attributes. dims: [#initAttributes]<br>
     *                         initAttrNames are prefixed by xmlns: 
     *                         if non-null, non-empty and do not start with xmlns:.
     *                         If null or empty, no attributes are created.
     * @param initAttrVals     values of the initial attributes. dims: [#initAttributes].<br>
     *                         initAttrVal is automatically <code>xmlEscape</code>d, inclusive according apos and quot.<br>
     *                         If one of the values is null, the whole attribute
     *                         is not created.<br>
     *                         If the general array of the initial attribute values is null,
     *                         no initial attribute is created.                         
     * @return xml string generator
     */
    public abstract StringXMLizer createStringXMLizer
    (String rootElemName, String[] initAttrNames, String[] initAttrVals);

}
