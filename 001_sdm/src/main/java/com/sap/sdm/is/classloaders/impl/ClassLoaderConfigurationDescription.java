package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ComponentId;

/**
 * An object of the class <code>ClassLoaderConfigurationDescription</code>
 * stores specific information of the class loading system for one given
 * component, i.e., the identifiers of parent, reference and included
 * components and in addition the name of a property file, the name of the
 * directory containing componentized jar files, and a list of arbitrary jars
 * the component depends on.
 */
class ClassLoaderConfigurationDescription
{

  /** Identifier of parent component */
  private ComponentId parentId = null;

  /** List of referred component identifiers */
  private ComponentId[] referencedIds = null;

  /** List of separated component identifiers */
  private ComponentId[] includedIds = null;

  /** Name of configuration property file */
  private String propName = null;

  /** Directory containing componentized jars */
  private String libDir = null;

  /** List of arbitrary jars the component depends on */
  private String[] localJars = null;

  /**
   * Constructor initializing all class state. Null arrays are stored as
   * arrays of length 0; propName and libDir may be null.
   * 
   * @param parentId
   *          Unique identifier of parent component
   * @param referencedIds
   *          List of identifiers of referred components
   * @param includedIds
   *          List of separated component identifiers
   * @param propName
   *          Name of property file (resource)
   * @param libDir
   *          Directory containing componentized jars
   * @param localJars
   *          List of arbitrary jars the component depends on
   */
  ClassLoaderConfigurationDescription(ComponentId parentId, ComponentId[] referencedIds,
                                      ComponentId[] includedIds, String propName, String libDir,
                                      String[] localJars)
  {
    // Reused for each of the three array copies below.
    int alen;
    
    // Mandatory copy parentId
    this.parentId = parentId;
    // Mandatory (may be length 0) copy referencedComponents
    if (referencedIds != null)
    {
      // The array is copied so that later changes made by the caller do not alter this
      // description.
      alen = referencedIds.length;
      this.referencedIds = new ComponentId[alen];
      System.arraycopy(referencedIds, 0, this.referencedIds, 0, alen);
    } else
    {
      // A null argument is stored as an empty array, so the getters never return null for the
      // arrays.
      this.referencedIds = new ComponentId[0];
    }
    // Mandatory (may be length 0) copy includedIds
    if (includedIds != null)
    {
      alen = includedIds.length;
      this.includedIds = new ComponentId[alen];
      System.arraycopy(includedIds, 0, this.includedIds, 0, alen);
    } else
    {
      this.includedIds = new ComponentId[0];
    }
    // Optional copy of propName
    this.propName = propName;
    // Optional copy of libDir
    this.libDir = libDir;
    //Optional (may be length 0) copy localJars
    if (localJars != null)
    {
      alen = localJars.length;
      this.localJars = new String[alen];
      System.arraycopy(localJars, 0, this.localJars, 0, alen);
    } else
    {
      this.localJars = new String[0];
    }
  }
  
  /**
   * @return Identifier of parent component
   */
  ComponentId getParentId()
  {
    return parentId;
  }

  /**
   * @return List of referred component identifiers
   */
  ComponentId[] getReferencedIds()
  {
    // Returns the internal array itself, so a caller that writes to it changes this description.
    return referencedIds;
  }

  /**
   * @return List of separated component identifiers
   */
  ComponentId[] getIncludedIds()
  {
    return includedIds;
  }

  /**
   * @return Name of configuration property file
   */
  String getPropName()
  {
    return propName;
  }

  /**
   * @return Directory containing componentized jar files
   */
  String getLibDir()
  {
    return libDir;
  }

  /**
   * @return List of arbitrary jars the component depends on
   */
  String[] getLocalJars()
  {
    return localJars;
  }

}
