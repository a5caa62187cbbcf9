package com.sap.sdm.util.index;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An index from keys to sets of objects: each key may index several
 * objects, and an object is held once per key.
 */
public final class Index {

    /**
     * Holds only keys with at least one object: removeFromIndex drops a key once its set is empty.
     */
    private final Map<Object, Set<Object>> map = new HashMap<Object, Set<Object>>();

    /**
     * @return a new, empty index
     */
    public static Index createIndex() {
        return new Index();
    }

    private Index() {
    }

    /**
     * Indexes <code>value</code> by <code>key</code>.
     */
    public void addToIndex(Object key, Object value) {
        Set<Object> values = map.get(key);
        if (values == null) {
            values = new HashSet<Object>();
            map.put(key, values);
        }
        // A value already held for this key is not added twice.
        values.add(value);
    }

    /**
     * Removes <code>value</code> from the objects indexed by <code>key</code>.
     */
    public void removeFromIndex(Object key, Object value) {
        // A key or value that was never indexed is ignored.
        Set<Object> values = map.get(key);
        if (values != null) {
            values.remove(value);
            if (values.isEmpty()) {
                map.remove(key);
            }
        }
    }

    /**
     * @return the objects indexed by <code>key</code>, never null; the set
     *  is a copy, later changes of the index do not show in it
     */
    public Set getObjectsIndexedBy(Object key) {
        // An unknown key gives a new empty set, so callers may change the result freely.
        Set<Object> values = map.get(key);
        return values == null ? new HashSet<Object>() : new HashSet<Object>(values);
    }

    /**
     * Removes all entries.
     */
    public void clear() {
        map.clear();
    }

}
