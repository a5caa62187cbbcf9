package com.sap.sdm.app.view.model;

/**
 * An entity within a filesystem. Instances of this interface are registered
 * to form a tree structure, with the root element being the SDM root folder.
 * It must be possible to register instances of this single interface to build
 * an arbitrary hierarchical tree structure.
 */
public interface FSEntity {

    /**
     * Returns the name of this entity as displayed to the user.
     * @return the name of this entity as displayed to the user
     */
    public String getDisplayName();

    /**
     * Returns this entity's parent or <code>null</code> if there is none.
     * @return this entity's parent or <code>null</code> if there is none
     */
    public FSEntity getParent();
    
    /**
     * Returns an array of children of this entity, may be a zero 
     * length array if this entity is a leaf / does not contain any other
     * entities.
     * @return the array of children of this entity
     */
    public FSEntity[] getChildren();
}
