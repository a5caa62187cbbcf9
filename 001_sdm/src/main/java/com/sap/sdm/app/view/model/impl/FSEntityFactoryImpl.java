/*
 * Creates bare directory and file nodes that carry only a parent and a display name, with no
 * file-system access, so callers can assemble trees by hand. ModelViewInitializer registers
 * INSTANCE as the shared factory.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.FSEntityFactory;
import com.sap.sdm.app.view.model.File;

/**
 * @see File
 * @see Directory
 */
public class
FSEntityFactoryImpl
    extends FSEntityFactory
{
    static final FSEntityFactoryImpl INSTANCE = new FSEntityFactoryImpl();

    public FSEntityFactoryImpl()
    {
    }

    public Directory createDirectory(FSEntity parent, String displayName)
    {
        return new DirectoryImpl(parent, displayName);
    }

    public File createFile(FSEntity parent, String displayName)
    {
        return new FileImpl(parent, displayName);
    }
}
