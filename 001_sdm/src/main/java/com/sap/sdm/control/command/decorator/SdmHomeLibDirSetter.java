package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * This class is responsible of setting the lib dir for the case that the
 * lib is located in the sdmHome dir: &lt;sdmHome&gt;\lib
 */
final class SdmHomeLibDirSetter extends AbstractLibDirSetter {

    /**
     * Constructs the decorator and accepts the command for which to
     * set the lib dir.
     */
    SdmHomeLibDirSetter(final Command command) {
        super(command);
    }
    
    /**
     * Registers the lib dir located in the sdmHome dir (&lt;sdmHome&gt;\lib).
     * @throws SDMClassLoaderException if the lib dir couldn't be registered
     *         as lib dir.
     */
    protected void registerLibDir() throws SDMClassLoaderException {
        // Uses the lib dir under the sdmHome directory instead of the pop dir.
        LibDirConfigurator.registerLibDirFromSdmHome();
    }
}
