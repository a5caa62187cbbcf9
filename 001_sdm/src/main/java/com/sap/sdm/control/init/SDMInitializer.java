package com.sap.sdm.control.init;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.util.init.UtilInitializer;

/**
 * This class is used to initialize the environment in which the SDM runs.
 * 
 * <p>A <code>SDMInitializer</code> is used to register concrete
 * factories to factory interfaces, to load SDM properties and so on.
 */

public final class SDMInitializer {

    /**
     * This method takes care that concrete factory classes are registered
     * to their corresponding factory interfaces, properties are loaded and
     * so on.
     * 
     * @throws DiagException In case loading of the properties fails.
     */

    public static void initialize() throws DiagException {
        // Utilities initialize first, then factories are registered, then properties load, because
        // the later steps may use the earlier ones.
        UtilInitializer.initialize();
        FactoryInitializer.registerConcreteFactories();
        PropertyLoader.loadSDMProperties();
        // Server extension setup runs last because it uses the factory registered in
        // FactoryInitializer.
        ServerExtInitializer.init();
    }
    
}
