/*
 * Builds filename filters from arrays of allowed extensions through one lazily created instance.
 * Each call to createGenericFilter returns a new filter.
 */
package com.sap.sdm.app.view.model;

import com.sap.sdm.app.view.model.impl.GenericFilenameFilter;

import java.io.FilenameFilter;

/**
 * Singleton
 */
public class GenericFilenameFilterFactory {
    private static GenericFilenameFilterFactory instance;
        
    private GenericFilenameFilterFactory() {
    }
    
    public final static GenericFilenameFilterFactory getInstance() {
        // The instance is made on first use; the class holds no state, so any instance produces
        // the same filters.
        if (instance == null) {
            instance = new GenericFilenameFilterFactory();
        }
        
        return instance;
    }
    
    public FilenameFilter createGenericFilter(String[] allowedExtensions) {
        return new GenericFilenameFilter(allowedExtensions);
    }
    
}
