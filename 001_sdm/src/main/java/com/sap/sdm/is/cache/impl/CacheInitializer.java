package com.sap.sdm.is.cache.impl;

import com.sap.sdm.is.cache.CacheFactory;

/** 
 * This CacheInitializer class ensures the 
 * singleton CacheFactory instance gets set to 
 * the implementation version.
 */
public final class CacheInitializer
{

  /**
   * Private constructor to prevent direct instantiation.
   */
  private CacheInitializer()
  {
  }
  
  /**
   * Does the initialization work.
   */
  public static void init()
  {
   // CacheFactory is an abstract class ...
   CacheFactory.setInstance(CacheFactoryImpl.INSTANCE);
  }
}
