package com.sap.sdm.is.cs.remoteproxy.common;

/**
 * Identifies a remote object: the interface it is seen through and its instance ID on the
 * server. Equal IDs denote the same remote object, so it can be used as a cache key.
 */
public class InterfaceID {

    private final String clientClassName;
    private final String instanceID;

    public InterfaceID(String clientClassName, String instanceID) {
        this.clientClassName = clientClassName;
        this.instanceID = instanceID;
    }

    public String getClientClassName() {
        return clientClassName;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public boolean equals(Object o) {
        if (!(o instanceof InterfaceID)) {
            return false;
        }
        InterfaceID other = (InterfaceID) o;
        // Null parts match each other, so two IDs with the same null part are equal.
        return equal(clientClassName, other.clientClassName) && equal(instanceID, other.instanceID);
    }

    public int hashCode() {
        // Consistent with equals: a null part hashes to 0, so an ID with both parts null hashes to
        // 0.
        return (clientClassName == null ? 0 : clientClassName.hashCode()) * 31
            + (instanceID == null ? 0 : instanceID.hashCode());
    }

    public String toString() {
        // Null parts print as null, e.g. null#null.
        return clientClassName + "#" + instanceID;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
