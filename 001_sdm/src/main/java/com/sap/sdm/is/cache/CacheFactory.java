package com.sap.sdm.is.cache;

/**
 * Abstract factory of the caches.
 * 
 * Use {@link #setInstance} to set the factory instance with an implementation
 * of this abstract class, and {@link #getInstance} to retrieve it afterwards.
 */
public abstract class CacheFactory
{
  /**
   * Null until setInstance is called, and getInstance returns null until then.
   */
  private static CacheFactory instance = null;

  public static void setInstance(CacheFactory factory)
  {
    // Replaces any earlier factory for all later getInstance calls.
    instance = factory;
  }

  public static CacheFactory getInstance()
  {
    return instance;
  }

  /**
   * Creates a cache that holds at most maxSize entries and drops the least recently used entry
   * to make room for a new one.
   */
  public abstract Cache newLruCache(int maxSize);
}
