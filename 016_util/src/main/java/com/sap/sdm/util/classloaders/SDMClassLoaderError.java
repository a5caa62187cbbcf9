package com.sap.sdm.util.classloaders;

/**
 * Thrown on an internal error of the class loading system that callers
 * are not expected to handle, e.g. an unbalanced stack of context class
 * loaders.
 */
public class SDMClassLoaderError extends Error {

    /**
     * An Error, so it needs no throws clause and is not caught by catch (Exception) blocks.
     */
    public SDMClassLoaderError(String message) {
        super(message);
    }

    public SDMClassLoaderError(String message, Throwable cause) {
        super(message, cause);
    }

}
