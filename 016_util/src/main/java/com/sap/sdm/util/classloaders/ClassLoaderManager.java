package com.sap.sdm.util.classloaders;

/**
 * Hands out the class loaders of the components registered at the
 * {@link ClassLoadingSystemFactory} and keeps a stack of context class
 * loaders per thread.
 */
public abstract class ClassLoaderManager {

    /**
     * Returns the class loader manager of the registered class loading system.
     * 
     * @return the class loader manager
     */
    public static ClassLoaderManager getInstance() {
        // Throws NullPointerException until a factory has registered, because the factory instance
        // is null until then.
        return ClassLoadingSystemFactory.getInstance().getClassLoaderManager();
    }

    /**
     * Returns the class loader of a component; it is created on the first
     * request.
     * 
     * @param id  the component
     * @return its class loader
     * @throws SDMClassLoaderException if the loader cannot be created
     */
    public abstract ClassLoader getClassLoader(ComponentId id)
        throws SDMClassLoaderException;

    /**
     * Makes the loader of a component the context class loader of the
     * current thread. Each push must be followed by a
     * {@link #popContextClassLoader()} on the same thread.
     * 
     * @param id  the component
     * @throws SDMClassLoaderError if the loader cannot be created
     */
    public abstract void pushContextClassLoader(ComponentId id);

    /**
     * Restores the context class loader the current thread had before the
     * latest push.
     * 
     * @throws SDMClassLoaderError if there was no push
     */
    public abstract void popContextClassLoader();

}
