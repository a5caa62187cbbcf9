package com.sap.sdm.is.classloaders.impl;

import com.sap.sdm.util.classloaders.ComponentId;

/**
 * A <code>ClassLoaderConfigurationIF</code> instance provides those
 * information specific to the class loading system, which are given
 * componentwise.
 */
interface ClassLoaderConfigurationIF
{
  /**
   * @return Identifier of parent component
   */
  ComponentId getParentId();

  /**
   * @return Identifiers of referred components.
   */
  ComponentId[] getReferencedIds();

  /**
   * @return Identifiers of separated components
   */
  ComponentId[] getIncludedIds();

  /**
   * @return array of jar files the component depends on
   */
  String[] getLocalJars();
}
