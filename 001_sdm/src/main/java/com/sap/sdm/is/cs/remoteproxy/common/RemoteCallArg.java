package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * One argument of a remote call: null, a value of an immutable java type or a file, the instance
 * ID of a remote object, or an array of ArrayElems.
 */
public class RemoteCallArg {

    private final String interfaceName;
    private final String instanceID;
    private final String value;
    private final ArrayElem[] arrElemArr;
    /**
     * True for arrays, where the interface name is the array class name and arrElemArr holds the
     * elements.
     */
    private final boolean array;

    RemoteCallArg(String interfaceName, String instanceID, String value, ArrayElem[] arrElemArr, boolean array) {
        this.interfaceName = interfaceName;
        this.instanceID = instanceID;
        this.value = value;
        this.arrElemArr = arrElemArr;
        this.array = array;
    }

    /**
     * A null argument carries no type.
     */
    public boolean isNull() {
        // Only a null argument lacks an interface name, since CmdFactory sets one for arrays,
        // proxies and values alike.
        return interfaceName == null;
    }

    public boolean isArray() {
        return array;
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

    public ArrayElem[] getArrElemArr() {
        return arrElemArr;
    }
}
