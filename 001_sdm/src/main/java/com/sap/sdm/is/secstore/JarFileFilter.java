package com.sap.sdm.is.secstore;

import java.io.File;
import java.io.FileFilter;

/**
 * Implementation of a file filter.
 * It accepts all files that are existing files and have the extension ".jar".
 * 
 */
class JarFileFilter implements FileFilter {
    
    
    // *******************************************************************
    // Constants
    // *******************************************************************

    /** Extension string to be tested. */
    private static final String  JAR_EXTENSION = ".jar";

    
    // *******************************************************************
    // static methods
    // *******************************************************************

    /**
     * Returns the singleton instance.
     */
    static JarFileFilter getInstance() {
        // Lazy creation without synchronization: concurrent first calls may create two instances.
        // Both behave the same, because the filter keeps no state.
        if (filter == null) {
            filter = new JarFileFilter();
        }
        return filter;
    }
    
    
    // *******************************************************************
    // static member variables
    // *******************************************************************

    /** The Singleton instance of this class. */
    private static JarFileFilter  filter  = null;
    
    
    // *******************************************************************
    // Constructors
    // *******************************************************************

    /** 
     * private constructor (use only via factory).
     */
    private JarFileFilter() {
    }


    // *******************************************************************
    // Implementation of FileFilter
    // *******************************************************************

    /* (non-Javadoc)
     * @see java.io.FileFilter#accept(java.io.File)
     */
    public boolean accept(File pathname) {
        // Directories are rejected even when named like "x.jar", and files that vanished since
        // listing are skipped.
        if (pathname == null || !pathname.exists() || pathname.isDirectory()) {
            return false;
        }
        String fileName = pathname.getName();
        // The match ignores case, so "LIB.JAR" is accepted. Only the final extension counts, so
        // "a.jar.bak" is rejected.
        return fileName.toLowerCase().endsWith(JAR_EXTENSION);
    }
    

}
