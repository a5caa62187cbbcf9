package com.sap.sdm.is.stringxml.impl;

import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * Implementation of class {@link StringXMLizerFactory}.
 */
public class StringXMLizerFactoryImpl extends StringXMLizerFactory {

    
    // *******************************************************************
    // static constants
    // *******************************************************************

    /** the single factory instance */
    private static final StringXMLizerFactory INSTANCE = new StringXMLizerFactoryImpl();
    
    
    // *******************************************************************
    // static methods
    // *******************************************************************

    /**
     * Registers this factory as the factory in the abstract factory base class.<br>
     * Usually this method should be called as the first action of an application
     * that wants to make use of class {@link StringXMLizerFactory}.
     */
    public static void registerToAbstractFactory() {
        // Registration replaces whatever factory was set before; the instance itself is created
        // once at class load.
        StringXMLizerFactory.setInstance(INSTANCE);
    }
    
    
    // *******************************************************************
    // methods
    // *******************************************************************

    /** 
     * {@inheritDoc} 
     */
    public StringXMLizer createStringXMLizer(String rootElemName) {
        // Every call returns a new generator, so generators never share state.
        return new StringXMLizerImpl(rootElemName);
    }

    
    /** 
     * {@inheritDoc} 
     */
    public StringXMLizer createStringXMLizer
    (String rootElemName, String rootAttrName, String rootAttrVal) {
        // Only the parameter names differ from the abstract declaration; prefixing and null
        // handling are left to StringXMLizerImpl.
        return new StringXMLizerImpl(rootElemName, rootAttrName, rootAttrVal);
    }
    
    
    /** 
     * {@inheritDoc} 
     */
    public StringXMLizer createStringXMLizer
    (String rootElemName, String[] rootAttrNames, String[] rootAttrVals) {
        // The arrays are passed on as given; their handling, including null values, is left to
        // StringXMLizerImpl.
        return new StringXMLizerImpl(rootElemName, rootAttrNames, rootAttrVals);
    }
    
    
}
