package com.sap.sdm.util;

/**
 * Value key over two parts; see {@link InheritanceHashKey}.
 */
public class InheritanceHashKey2 extends InheritanceHashKey {

    public InheritanceHashKey2(Object part1, Object part2) {
        // Order counts: (a, b) and (b, a) are different keys.
        super(new Object[] {part1, part2});
    }
}
