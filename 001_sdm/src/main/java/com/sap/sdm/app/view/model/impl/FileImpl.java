package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.File;

/**
 * @see File
 */
class FileImpl
    extends FSEntityImpl
    implements File
{
    /**
     * Constructor for local access
     * @param parentNode as parent node
     * @param file as the local file
     */
    FileImpl(FSEntity parentNode, java.io.File file)
    {
        super(parentNode);

        displayName = file.getName();
        // Only nodes built from a local file get a path. Nodes built from a name alone keep
        // pathName null.
        pathName = file.getAbsolutePath();
    }

    /**
     * Consctructor for remote access
     */
    FileImpl(FSEntity parentNode, String name)
    {
        super(parentNode);
        displayName = name;
    }
}
