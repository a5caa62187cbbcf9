package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * One element of an array passed to or returned from a remote call: either a value of an
 * immutable java type, or the instance ID of a remote object.
 */
public class ArrayElem {

    private final String interfaceName;
    private final String instanceID;
    private final String value;
    private final boolean cacheableNoArgMethods;

    public ArrayElem(String interfaceName, String instanceID, String value, boolean cacheableNoArgMethods) {
        this.interfaceName = interfaceName;
        this.instanceID = instanceID;
        this.value = value;
        this.cacheableNoArgMethods = cacheableNoArgMethods;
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
     * Taken from the return or the reader's parse; false when the element is absent.
     */
    public boolean hasCacheableNoArgMethods() {
        return cacheableNoArgMethods;
    }

    /**
     * Tells whether the element travels as its value: a String or a primitive wrapper.
     */
    public boolean isJavaImmutable() {
        // Decided by the interface name alone, so a null element of an immutable component type
        // also counts as immutable, with a null value.
        return CmdFactory.isImmutableTypeName(interfaceName);
    }
}
