package com.sap.sdm.app.view.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Fixed set of parameter type constants, compared by identity and each named by a type string,
 * with lookup by that name. The constructor is private, so these eight constants are the only
 * instances.
 */
public final class VParamType {

    /**
     * The name is both the text from toString and the key that getByName matches.
     */
    private final String typeName;

    private VParamType(String typeName) {
        this.typeName = typeName;
    }

    public String toString() {
        return typeName;
    }

    public final static  VParamType INT = new VParamType("Integer");
    public final static  VParamType BOOL = new VParamType("Boolean");
    public final static  VParamType STRING = new VParamType("String");
    public final static  VParamType BYTE = new VParamType("Byte");
    public final static  VParamType SHORT = new VParamType("Short");
    public final static  VParamType LONG = new VParamType("Long");
    public final static  VParamType FLOAT = new VParamType("Float");
    public final static  VParamType DOUBLE = new VParamType("Double");

    /**
     * Declared after the constants so that, as static initializers run in textual order, the block
     * below adds already-built objects rather than nulls.
     */
    private static final Set allTypes = new HashSet();
    static {
        allTypes.add(INT);
        allTypes.add(BOOL);
        allTypes.add(STRING);
        allTypes.add(BYTE);
        allTypes.add(SHORT);
        allTypes.add(LONG);
        allTypes.add(FLOAT);
        allTypes.add(DOUBLE);
    }

    /**
     * Linear, case-sensitive search: "Integer" gives INT, while "integer" or null gives null.
     */
    public static VParamType getByName(String name) {
        VParamType[] types = getAllTypes();

        for (int i = 0; i < types.length; ++i) {
            if (types[i].toString().equals(name)) {
                return types[i];
            }
        }

        return null;
    }

    /**
     * Copies the set into a new array on each call; the order follows the hash set and is not
     * fixed.
     */
    private static VParamType[] getAllTypes() {
        return (VParamType[]) allTypes.toArray(new VParamType[allTypes.size()]);
    }
}
