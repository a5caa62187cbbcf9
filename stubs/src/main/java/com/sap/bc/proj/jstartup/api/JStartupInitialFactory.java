/*
 * Stand-in for the startup framework's API: entry point, given the class loader of the
 * framework's jars.
 */
package com.sap.bc.proj.jstartup.api;

public class JStartupInitialFactory {

    private final ClassLoader loader;

    private JStartupInitialFactory(ClassLoader loader) {
        this.loader = loader;
    }

    public static JStartupInitialFactory getInitialFactory(ClassLoader loader)
        throws JStartupInstantiationException {
        if (loader == null) {
            throw new JStartupInstantiationException("No class loader for the framework's jars");
        }
        return new JStartupInitialFactory(loader);
    }

    public JStartupClusterControllerFactory getClusterControllerFactory() {
        return new JStartupClusterControllerFactory(loader);
    }
}
