package com.sap.sdm.app.view.model;

import java.io.FilenameFilter;

/**
 * A Factory for FSEntity instances.
 * This is a singelton class.
 */
public abstract class FSContentFactory {

    /**
     * Holds whichever implementation was registered last; getInstance returns null until
     * setInstance is called.
     */
    private static FSContentFactory instance;

    public static final void setInstance(FSContentFactory instance) {
        FSContentFactory.instance = instance;
    }
    
    public static final FSContentFactory getInstance() {
        return instance;
    }
   
    /**
     * Reads directory content from the local file system.
     *
     * @param rootDir the root folder to be scanned
     * @param filter the filter to be applied 
     * @return entity tree containing the directory content applied by the filter
     */
    public abstract FSEntity getLocalContents(String rootDir, FilenameFilter filter);
    
    /**
     * Reads directory content from the remote SDM server
     *
     * @param rootDir the root folder to be scanned
     * @param filter the filter to be applied 
     * @return entity tree containing the directory content applied by the filter
     */
    public abstract FSEntity getRemoteContents(String rootDir, FilenameFilter filter);
    
}
