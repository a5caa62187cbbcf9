/*
 * Creates the SDM configuration through SdmProvidedFactory, installs it as SdmConfiguration's
 * instance, then runs the server-extension class loading initializer; SDMInitializer calls this
 * last.
 */
package com.sap.sdm.control.init;

import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.sdmprovided.SdmProvidedFactory;
import com.sap.sdm.serverext.sdmprovided.ServerExtClassLoadingInitializer;

/**
 * Initializes all services for server extensions.
 */
final class ServerExtInitializer {


    /**
     * Initializes this class.
     */
    static void init() {
        SdmConfiguration.setInstance(
         SdmProvidedFactory.getInstance().createSdmConfiguration());
        ServerExtClassLoadingInitializer.initialize();
    }

}
