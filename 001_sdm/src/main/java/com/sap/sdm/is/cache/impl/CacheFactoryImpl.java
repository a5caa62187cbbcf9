package com.sap.sdm.is.cache.impl;

import com.sap.sdm.is.cache.Cache;
import com.sap.sdm.is.cache.CacheFactory;
import com.sap.sdm.util.log.Logger;

/**
 * The singleton <code>CacheFactoryImpl</code> is a factory class for
 * creating new caches and should be used only by the
 * {@link com.sap.sdm.is.cache.CacheFactory} class.
 */
final class CacheFactoryImpl extends CacheFactory
{

  /**
   * Only used to record the rejected size before the exception is thrown.
   */
  private static final Logger log = Logger.getLogger();

  static final CacheFactory INSTANCE = new CacheFactoryImpl();

  private CacheFactoryImpl()
  {
    // Prevent instantiation
  }

  public Cache newLruCache(int maxSize)
  {
    // Zero or negative sizes are refused here, so LruCache always receives a positive maximum.
    if (maxSize <= 0)
    {
      String errText = "Parameter maxSize has invalid value " + maxSize;

      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
    return new LruCache(maxSize);
  }
}
