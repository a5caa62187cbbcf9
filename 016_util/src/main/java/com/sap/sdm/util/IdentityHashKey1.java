package com.sap.sdm.util;

/**
 * Hash key that is equal only to keys of the very same object.
 */
public final class IdentityHashKey1 {

    private final Object object;

    public IdentityHashKey1(Object object) {
        this.object = object;
    }

    public boolean equals(Object other) {
        // Compares references, so equal but distinct objects give unequal keys. Two keys over null
        // are equal.
        return other instanceof IdentityHashKey1 && ((IdentityHashKey1) other).object == object;
    }

    public int hashCode() {
        // Matches equals: the same object gives the same hash, and null gives 0.
        return System.identityHashCode(object);
    }
}
