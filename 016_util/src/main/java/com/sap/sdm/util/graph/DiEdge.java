package com.sap.sdm.util.graph;

/**
 * A directed edge from a start node to an end node. Edges between the same
 * two nodes in the same direction are equal.
 */
public interface DiEdge {

    /**
     * DiEdgeImpl compares start and end nodes with equals, so edge equality follows node equality.
     */
    public Node getStartNode();

    public Node getEndNode();

}
