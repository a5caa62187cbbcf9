/*
 * Common tree node holding a display name, an optional path, a parent link (null for a root) and a
 * child list that subclasses fill.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.FSEntity;

import java.util.ArrayList;

/**
 * This is the base class for the entries of the file system tree model.
 */
public class FSEntityImpl
    implements FSEntity
{

    protected String displayName = null;
    protected String pathName = null;
    private FSEntity parentNode = null;
    protected ArrayList childNodes = new ArrayList();

    /**
     * @param parentNode
     */
    protected FSEntityImpl(FSEntity parentNode)
    {
        this.parentNode = parentNode;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public FSEntity getParent()
    {
        return parentNode;
    }

    /**
     * Returns null rather than an empty array for a leaf, so callers must check. Otherwise each
     * call hands out a new array copy of the children.
     */
    public FSEntity[] getChildren()
    {
        FSEntity[] childs = null;

        if (!childNodes.isEmpty())
        {
            childs = (FSEntity[]) childNodes.toArray(new FSEntity[childNodes.size()]);
        }

        return childs;
    }

}
