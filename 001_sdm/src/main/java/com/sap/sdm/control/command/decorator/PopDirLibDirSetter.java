package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * This class is responsible of setting the lib dir for the case that the
 * lib path was provided as  pop dir.
 */
final class PopDirLibDirSetter extends AbstractLibDirSetter {

    /**
     * Constructs the decorator and accepts the command for which to
     * set the lib dir.
     */
    PopDirLibDirSetter(final Command command) {
        super(command);
    }
    
    /**
     * Registers the pop dir as lib dir.
     * @throws SDMClassLoaderException if the pop dir couldn't be registered
     *         as lib dir.
     */
    protected void registerLibDir() throws SDMClassLoaderException {
        // The pop dir is used as the lib dir here, unlike SdmHomeLibDirSetter, which uses the lib
        // dir under sdmHome.
        LibDirConfigurator.registerLibDirFromPopDir();
    }
}
