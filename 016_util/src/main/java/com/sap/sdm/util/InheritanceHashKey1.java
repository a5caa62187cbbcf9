package com.sap.sdm.util;

/**
 * Value key over one part; see {@link InheritanceHashKey}.
 */
public class InheritanceHashKey1 extends InheritanceHashKey {

    public InheritanceHashKey1(Object part1) {
        // Two keys over null parts are equal.
        super(new Object[] {part1});
    }
}
