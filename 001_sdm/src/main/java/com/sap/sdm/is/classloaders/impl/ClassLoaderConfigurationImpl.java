package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

/**
 * A <code>ClassLoaderConfigurationImpl</code> instance provides those
 * information specific to the class loader, which can be set componentwise.
 * The arrays are copied on construction and on every access.
 */
final class ClassLoaderConfigurationImpl implements ClassLoaderConfigurationIF
{
  /** Identifier of parent component */
  private ComponentId parentId      = null;

  /** List of referred component identifiers */
  private ComponentId[] referencedIds = null;

  /** List of separated component identifiers */
  private ComponentId[] includedIds   = null;

  /** List of all jars contained by this component */
  private String[] jars = null;

  /**
   * Never called; it exists only so that no object can be built without the checks in the other
   * constructor.
   */
  private ClassLoaderConfigurationImpl() { }
  
  /**
   * Constructs configuration object.
   * 
   * @param parentId
   *          Unique identifier of parent component
   * @param referencedIds
   *          List of identifiers of referred components
   * @param includedIds
   *          List of separated component identifiers
   * @param localJars
   *          List of arbitrary jars the component depends on
   * @throws
   *          SDMClassLoaderException if parentId is null
   */
  ClassLoaderConfigurationImpl(ComponentId parentId, ComponentId[] referencedIds,
                               ComponentId[] includedIds, String[] localJars)
      throws SDMClassLoaderException
  {
    int alen;

    // Unlike the description, a configuration must have a parent; only the bootstrap configuration
    // has none.
    if (parentId == null)
    {
      throw new SDMClassLoaderException(
          "Cannot create class loader configuration: Missing component identifier for parent loader.");
    }
    this.parentId = parentId;

    // Null arrays become empty arrays, so the getters below can read length without a null check.
    if (referencedIds != null)
    {
      alen = referencedIds.length;
      this.referencedIds = new ComponentId[alen];
      System.arraycopy(referencedIds, 0, this.referencedIds, 0, alen);
    } else { this.referencedIds = new ComponentId[0]; }
    
    if (includedIds != null)
    {
      alen = includedIds.length;
      this.includedIds = new ComponentId[alen];
      System.arraycopy(includedIds, 0, this.includedIds, 0, alen);
    } else { this.includedIds = new ComponentId[0]; }
    
    if (localJars != null)
    {
      alen = localJars.length;
      jars = new String[alen];
      System.arraycopy(localJars, 0, jars, 0, alen);
    } else { jars = new String[0]; }
  }
  
  public ComponentId getParentId()
  {
    return parentId;
  }
  
  /**
   * A fresh copy is returned on every call, so callers cannot change this configuration's state.
   */
  public ComponentId[] getReferencedIds()
  {
    int alen = referencedIds.length;
    ComponentId[] result = new ComponentId[alen];
    System.arraycopy(referencedIds, 0, result, 0, alen);
    return result;
  }

  public ComponentId[] getIncludedIds()
  {
    int alen = includedIds.length;
    ComponentId[] result = new ComponentId[alen];
    System.arraycopy(includedIds, 0, result, 0, alen);
    return result;
  }

  public String[] getLocalJars()
  {
    int alen = jars.length;
    String[] result = new String[alen];
    System.arraycopy(jars, 0, result, 0, alen);
    return result;
  }
}
