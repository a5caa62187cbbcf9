package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ComponentId;

/**
 * The singleton <code>BootstrapLoaderConfiguration</code> provides the
 * configuration of the bootstrap component of the class loading system, i.e.,
 * no parent component and empty lists of referenced and separated components
 * and jars.
 */
final class BootstrapLoaderConfiguration implements ClassLoaderConfigurationIF
{

  /**
   * Created lazily on first request; every caller after that shares the same object.
   */
  private static ClassLoaderConfigurationIF configuration = null;
  
  /**
   * The null check and assignment are not synchronized, so two threads calling this at the same
   * moment can each build their own instance.
   */
  static ClassLoaderConfigurationIF getInstance()
  {
  	if (configuration == null)
  	{
  	  configuration = new BootstrapLoaderConfiguration();
  	}
  	return configuration;
  }

  /**
   * Private constructor to prevent direct instantiation.
   */
  private BootstrapLoaderConfiguration()
  {
    // Nothing to do
  }

  public ComponentId getParentId()
  {
    // No parent for bootstrap component
    return null;
  }
  
  /**
   * Each call returns a new empty array rather than null, so callers can loop over the result
   * without checking.
   */
  public ComponentId[] getReferencedIds()
  {
   // No references
    return new ComponentId[] {};
  }

  public ComponentId[] getIncludedIds()
  {
   // No subcomponents
    return new ComponentId[] {};
  }
  
  public String[] getLocalJars()
  {
    // No jars
    return new String[] {};
  }
}
