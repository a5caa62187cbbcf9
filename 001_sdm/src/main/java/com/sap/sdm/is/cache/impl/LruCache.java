package com.sap.sdm.is.cache.impl;

import com.sap.sdm.is.cache.Cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of limited size that drops the least recently used entry when it is full.
 */
final class LruCache implements Cache
{
  private final Map map;

  LruCache(final int maxSize)
  {
    // Access order lets get move an entry to the end. Once the map exceeds maxSize, the eldest
    // entry is dropped: with maxSize 2, put a, put b, get a, put c drops b.
    map = new LinkedHashMap(16, 0.75f, true)
    {
      protected boolean removeEldestEntry(Map.Entry eldest)
      {
        return size() > maxSize;
      }
    };
  }

  /**
   * Synchronized because even get reorders the map in access order.
   */
  public synchronized Object put(Object key, Object value)
  {
    return map.put(key, value);
  }

  public synchronized Object get(Object key)
  {
    return map.get(key);
  }
}
