package com.sap.sdm.is.cache;

/**
 * The interface <code>Cache</code> is the common 
 * data cache interface for the SDM-IS server.
 * 
 * This interface should be used for all cache implementations 
 * like timed retention caches or LRU caches.   
 */
public interface Cache {

    /**
     * Puts the specified value in the cache under the specified key.
     */
    public Object put(Object key, Object value);

    /**
     * Get the current value held in the cache for the specified
     * key.
     */
    public Object get(Object key);

}
