package com.sap.sdm.util;

/**
 * Value key over three parts; see {@link InheritanceHashKey}.
 */
public class InheritanceHashKey3 extends InheritanceHashKey {

    public InheritanceHashKey3(Object part1, Object part2, Object part3) {
        // Parts are compared with equals, pairwise and in order.
        super(new Object[] {part1, part2, part3});
    }
}
