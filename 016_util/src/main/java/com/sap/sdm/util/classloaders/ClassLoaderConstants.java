package com.sap.sdm.util.classloaders;

/**
 * Components known to every user of the class loading system.
 */
public interface ClassLoaderConstants {

    /**
     * The bootstrap component: its loader is the system class loader, which
     * holds SDM itself. It is the parent of all other components.
     */
    public static final ComponentId COMP_COMMON_BOOTSTRAP = ClassLoadingSystemFactory
            .createComponentId("com.sap.sdm.util.classloaders.COMMON_BOOTSTRAP");

}
