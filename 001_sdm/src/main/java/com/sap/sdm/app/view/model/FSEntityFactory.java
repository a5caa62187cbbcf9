/*
 * Abstract factory for directory and file entities of the view's file tree, kept as one static
 * instance that is null until setInstance is called.
 */
package com.sap.sdm.app.view.model;

/**
 * A Factory for FSEntity instances.
 * This is a singelton class.
 */
public abstract class FSEntityFactory {

    private static FSEntityFactory instance;

    public static final void setInstance(FSEntityFactory instance) {
        FSEntityFactory.instance = instance;
    }
    
    public static final FSEntityFactory getInstance() {
        return instance;
    }
   
    public abstract Directory createDirectory(FSEntity parent, String atomName);
    
    public abstract File createFile(FSEntity parent, String atomName);
}
