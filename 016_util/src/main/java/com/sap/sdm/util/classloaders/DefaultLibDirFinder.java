package com.sap.sdm.util.classloaders;

/**
 * Determines the root of the lib directory tree. The jars named in the
 * property file of a component are taken relative to it, unless the
 * component is registered with a lib directory of its own.
 */
public interface DefaultLibDirFinder {

    /**
     * Returns the root of the lib directory tree.
     * 
     * @return the lib directory
     * @throws IllegalStateException if the lib directory cannot be determined
     */
    public String getLibDirRoot();

}
