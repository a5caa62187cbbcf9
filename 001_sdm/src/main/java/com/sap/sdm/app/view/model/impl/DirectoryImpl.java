/*
 * Builds an in-memory directory node in one of two ways. One constructor walks a real directory
 * tree recursively while it runs. The name-only constructor makes an empty node whose children are
 * added later with addChild.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.Directory;
import com.sap.sdm.app.view.model.FSEntity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * @see Directory
 */
class DirectoryImpl
    extends FSEntityImpl
    implements Directory
{

    /**
     * Kept so that every subdirectory built below this node is filtered the same way.
     */
    private FilenameFilter filter = null;

    DirectoryImpl(FSEntity parentNode, File rootDir, FilenameFilter filter)
    {
        super(parentNode);
        displayName = rootDir.getName();

        this.filter = filter;

        String[] fileList = null;

        if (filter != null)
            fileList = rootDir.list(this.filter);
        else
            fileList = rootDir.list();

        // File.list yields null when the path is not a readable directory; the node then simply
        // has no children.
        if (fileList != null)
        {
            for (int i = 0; i < fileList.length; i ++)
            {
                File dummyFile = new File(rootDir, fileList [i]);

                if (dummyFile != null)
                {
                    // Subdirectories recurse with this node as parent, so the whole subtree is
                    // read eagerly at construction.
                    if (dummyFile.isDirectory())
                        addChild(new DirectoryImpl(this, dummyFile, this.filter));
                    else
                        addChild(new FileImpl(this, dummyFile));
                }
            }
        }
    }

    DirectoryImpl(FSEntity parentNode, String name)
    {
        super(parentNode);
        displayName = name;
    }

    final public void addChild(FSEntity child)
    {
        childNodes.add(child);
    }
}
