/*
 * Immutable directed edge whose equality and hash depend only on its two end nodes, so repeated
 * edges collapse in hash sets.
 */
package com.sap.sdm.util.graph.impl;

import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.Node;

/**
 * A directed edge; equal to the edges with the same start and end node.
 */
final class DiEdgeImpl implements DiEdge {

    private final Node start;
    private final Node end;

    DiEdgeImpl(Node start, Node end) {
        this.start = start;
        this.end = end;
    }

    public Node getStartNode() {
        return start;
    }

    public Node getEndNode() {
        return end;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DiEdge)) {
            return false;
        }
        DiEdge other = (DiEdge) obj;
        // Any DiEdge implementation compares equal when both ends match by the nodes' equals, with
        // null matching only null.
        return same(start, other.getStartNode()) && same(end, other.getEndNode());
    }

    public int hashCode() {
        // Weighting the start hash by 31 makes the order of the ends matter, so A->B and B->A
        // usually hash differently.
        return 31 * (start == null ? 0 : start.hashCode())
            + (end == null ? 0 : end.hashCode());
    }

    public String toString() {
        return start + " -> " + end;
    }

    private static boolean same(Node a, Node b) {
        return a == null ? b == null : a.equals(b);
    }

}
