/*
 * Holds a node's fixed name and user object; without an equals override, identity alone decides
 * equality.
 */
package com.sap.sdm.util.graph.impl;

import com.sap.sdm.util.graph.Node;

/**
 * A node; equal only to itself.
 */
final class NodeImpl implements Node {

    private final String name;
    private final Object userObject;

    NodeImpl(String name, Object userObject) {
        this.name = name;
        this.userObject = userObject;
    }

    public String getName() {
        return name;
    }

    public Object getUserObject() {
        return userObject;
    }

    public String toString() {
        // A null name prints the user object instead.
        return name != null ? name : String.valueOf(userObject);
    }

}
