package com.sap.sdm.util;

import java.util.Arrays;

/**
 * Value key over some parts (any may be null). Keys are equal if they are of the
 * same class and their parts are equal, so subclasses form key spaces of their own.
 */
abstract class InheritanceHashKey {

    private final Object[] parts;

    InheritanceHashKey(Object[] parts) {
        // The parts array is kept as given, not copied.
        this.parts = parts;
    }

    public boolean equals(Object other) {
        // Needs the exact class, not instanceof, so keys of different subclasses with equal parts
        // differ.
        return other != null && other.getClass() == getClass()
            && Arrays.equals(parts, ((InheritanceHashKey) other).parts);
    }

    public int hashCode() {
        // The class name is mixed in, so equal parts in different key classes usually hash apart.
        return getClass().getName().hashCode() * 31 + Arrays.hashCode(parts);
    }
}
