package com.sap.sdm.util.slutil;

/**
 * Base of the SDM's wrappers around factories of the SL utilities, which look up their
 * implementations through the context class loader of the current thread.
 */
public abstract class AbstractFactory {

    protected AbstractFactory() {
    }

    /**
     * Lets the factory lookup of the current thread use the class loader that loaded
     * this factory wrapper.
     */
    protected void setFactoryLoader() {
        // Sets the context class loader for the rest of the thread's work; it is not restored
        // here.
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    }
}
