package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * The result of a remote call: a value, a remote object (interface and instance ID), or an array.
 */
public class CmdRemoteReturn implements CmdIF {

    public final static String NAME = "RemoteReturn";

    private final String interfaceName;
    private final String instanceID;
    private final String value;
    private final ArrayElem[] arrElementArray;
    private final boolean cacheableNoArgMethods;

    CmdRemoteReturn(String interfaceName, String instanceID, String value,
                    ArrayElem[] arrElementArray, boolean cacheableNoArgMethods) {
        this.interfaceName = interfaceName;
        this.instanceID = instanceID;
        this.value = value;
        this.arrElementArray = arrElementArray;
        this.cacheableNoArgMethods = cacheableNoArgMethods;
    }

    public String getMyName() {
        return NAME;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public String getValue() {
        return value;
    }

    /**
     * An empty array still counts as an array; only null means none.
     */
    public boolean containsArray() {
        return arrElementArray != null;
    }

    public ArrayElem[] getArrElementArray() {
        return arrElementArray;
    }

    public boolean hasCacheableNoArgMethods() {
        return cacheableNoArgMethods;
    }

    /**
     * Tells whether the result is taken as a value: a String, a primitive or its wrapper, void,
     * or a null result, which carries no instance ID.
     */
    public boolean isJavaImmutable() {
        // A null instance ID alone makes the result a value, so a remote object result must carry
        // its ID; an array without ID also counts.
        return instanceID == null
            || CmdFactory.isImmutableTypeName(interfaceName)
            || ClassNames.VOIDTYPENAME.equals(interfaceName);
    }

    /**
     * Converts the value to an object of the returned type; null for void and null results.
     */
    public Object getValueAsObject() {
        // A null result or void has no value and gives null.
        if (value == null || interfaceName == null) {
            return null;
        }
        // Boolean.valueOf yields false for any text but true; the numeric parses throw
        // NumberFormatException on text that does not fit the type.
        if (interfaceName.equals(ClassNames.BOOLEANCLASSNAME) || interfaceName.equals(ClassNames.BOOLEANTYPENAME)) {
            return Boolean.valueOf(value);
        } else if (interfaceName.equals(ClassNames.BYTECLASSNAME) || interfaceName.equals(ClassNames.BYTETYPENAME)) {
            return Byte.valueOf(value);
        } else if (interfaceName.equals(ClassNames.DOUBLECLASSNAME) || interfaceName.equals(ClassNames.DOUBLETYPENAME)) {
            return Double.valueOf(value);
        } else if (interfaceName.equals(ClassNames.FLOATCLASSNAME) || interfaceName.equals(ClassNames.FLOATTYPENAME)) {
            return Float.valueOf(value);
        } else if (interfaceName.equals(ClassNames.INTEGERCLASSNAME) || interfaceName.equals(ClassNames.INTEGERTYPENAME)) {
            return Integer.valueOf(value);
        } else if (interfaceName.equals(ClassNames.LONGCLASSNAME) || interfaceName.equals(ClassNames.LONGTYPENAME)) {
            return Long.valueOf(value);
        } else if (interfaceName.equals(ClassNames.SHORTCLASSNAME) || interfaceName.equals(ClassNames.SHORTTYPENAME)) {
            return Short.valueOf(value);
        } else if (interfaceName.equals(ClassNames.STRINGCLASSNAME)) {
            return value;
        }
        // Any other type with a value, such as a remote interface, gives null.
        return null;
    }
}
