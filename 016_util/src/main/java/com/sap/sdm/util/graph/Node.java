package com.sap.sdm.util.graph;

/**
 * A node of a directed graph. It carries a name, which may be null, and a
 * user object. Nodes are equal only to themselves, so two nodes created for
 * the same user object are distinct.
 */
public interface Node {

    public String getName();

    /**
     * DiGraph.getNodeForUserObject matches this with equals.
     */
    public Object getUserObject();

}
