/*
 * Keeps a fixed directed graph. The constructor drops repeated nodes and edges, keeping
 * first-given order, and indexes each edge under its start node in edgesOut and under its end node
 * in edgesIn. Neighbour, source, drain and adjacency queries read these maps through adjacent(),
 * which gives an empty set for a node without an entry. isAcyclic peels off nodes without incoming
 * edges, getCycles runs Tarjan's search in CycleFinder over the same arrays and maps, and
 * constructSubgraph builds a new graph rather than changing this one.
 */
package com.sap.sdm.util.graph.impl;

import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An unchangeable directed graph. Equal nodes and edges given more than once
 * are kept once.
 */
final class DiGraphImpl implements DiGraph {

    private static final Node[] NO_NODES = new Node[0];
    private static final DiEdge[] NO_EDGES = new DiEdge[0];

    private final Node[] nodes;
    /**
     * Drops repeated nodes by their equals while keeping first-given order; it also answers the
     * membership test in constructSubgraph.
     */
    private final Set<Node> nodeSet = new LinkedHashSet<Node>();
    private final DiEdge[] edges;

    /** Node -> edges ending in it. */
    private final Map<Node, Set<DiEdge>> edgesIn = new HashMap<Node, Set<DiEdge>>();
    /** Node -> edges starting at it. */
    private final Map<Node, Set<DiEdge>> edgesOut = new HashMap<Node, Set<DiEdge>>();

    DiGraphImpl(Node[] nodes, DiEdge[] edges) {
        for (int i = 0; i < nodes.length; i++) {
            nodeSet.add(nodes[i]);
        }
        Set<DiEdge> edgeSet = new LinkedHashSet<DiEdge>();
        for (int i = 0; i < edges.length; i++) {
            DiEdge edge = edges[i];
            // A repeated edge is skipped before it reaches the maps: edges A->B, A->B, B->C keep
            // two.
            if (!edgeSet.add(edge)) {
                continue;
            }
            add(edgesOut, edge.getStartNode(), edge);
            add(edgesIn, edge.getEndNode(), edge);
        }
        this.nodes = nodeSet.toArray(NO_NODES);
        this.edges = edgeSet.toArray(NO_EDGES);
    }

    public Node[] getNodes() {
        return nodes.clone();
    }

    /**
     * Linear search; the index counts distinct nodes, so for given nodes A, B, A, C node C gets 2.
     */
    public int getNodeNumberOrig(Node node) {
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].equals(node)) {
                return i;
            }
        }
        return -1;
    }

    public DiEdge[] getEdges() {
        return edges.clone();
    }

    public Node[] getSourceNodes() {
        List<Node> result = new ArrayList<Node>();
        for (int i = 0; i < nodes.length; i++) {
            // A node with a self loop has an incoming edge, so it is never a source.
            if (adjacent(edgesIn, nodes[i]).isEmpty()) {
                result.add(nodes[i]);
            }
        }
        return result.toArray(NO_NODES);
    }

    public Node[] getDrainNodes() {
        List<Node> result = new ArrayList<Node>();
        for (int i = 0; i < nodes.length; i++) {
            if (adjacent(edgesOut, nodes[i]).isEmpty()) {
                result.add(nodes[i]);
            }
        }
        return result.toArray(NO_NODES);
    }

    /**
     * Example: edges A->B, B->C, C->B give in-degrees A 0, B 2, C 1. Removing A lowers B to 1 and
     * no other node reaches 0, so 1 of 3 nodes is removed and the result is false.
     */
    public boolean isAcyclic() {
        // Take away nodes without incoming edges until none is left; what
        // remains lies on or behind a cycle.
        Map<Node, Integer> inDegree = new HashMap<Node, Integer>();
        List<Node> ready = new ArrayList<Node>();
        for (int i = 0; i < nodes.length; i++) {
            int degree = adjacent(edgesIn, nodes[i]).size();
            inDegree.put(nodes[i], Integer.valueOf(degree));
            if (degree == 0) {
                ready.add(nodes[i]);
            }
        }
        int removed = 0;
        while (!ready.isEmpty()) {
            Node node = ready.remove(ready.size() - 1);
            removed++;
            for (DiEdge edge : adjacent(edgesOut, node)) {
                Node end = edge.getEndNode();
                Integer degree = inDegree.get(end);
                // An edge may end in a node that was not given to the constructor; such an end has
                // no degree entry and is ignored.
                if (degree == null) {
                    continue;
                }
                int newDegree = degree.intValue() - 1;
                inDegree.put(end, Integer.valueOf(newDegree));
                if (newDegree == 0) {
                    ready.add(end);
                }
            }
        }
        // A self loop counts toward its own node's in-degree, which then never reaches zero, so a
        // loop alone makes the graph cyclic.
        return removed == nodes.length;
    }

    public Set[] getCycles() {
        return new CycleFinder().find();
    }

    public DiGraph constructSubgraph(Node node) {
        if (node == null || !nodeSet.contains(node)) {
            return this;
        }
        List<Node> subNodes = new ArrayList<Node>();
        for (int i = 0; i < nodes.length; i++) {
            if (!nodes[i].equals(node)) {
                subNodes.add(nodes[i]);
            }
        }
        List<DiEdge> subEdges = new ArrayList<DiEdge>();
        for (int i = 0; i < edges.length; i++) {
            if (!node.equals(edges[i].getStartNode()) && !node.equals(edges[i].getEndNode())) {
                subEdges.add(edges[i]);
            }
        }
        // The remaining nodes and edges pass through the constructor again, which rebuilds both
        // maps for the smaller graph.
        return new DiGraphImpl(subNodes.toArray(NO_NODES),
            subEdges.toArray(NO_EDGES));
    }

    public Node[] getAdjacentNodesIn(Node node) {
        Set<Node> result = new LinkedHashSet<Node>();
        for (DiEdge edge : adjacent(edgesIn, node)) {
            result.add(edge.getStartNode());
        }
        return result.toArray(NO_NODES);
    }

    public Node[] getAdjacentNodesOut(Node node) {
        Set<Node> result = new LinkedHashSet<Node>();
        for (DiEdge edge : adjacent(edgesOut, node)) {
            result.add(edge.getEndNode());
        }
        return result.toArray(NO_NODES);
    }

    public DiEdge[] getEdgesIn(Node node) {
        return adjacent(edgesIn, node).toArray(NO_EDGES);
    }

    public DiEdge[] getEdgesOut(Node node) {
        return adjacent(edgesOut, node).toArray(NO_EDGES);
    }

    public boolean areNodesAdjacent(Node start, Node end) {
        for (DiEdge edge : adjacent(edgesOut, start)) {
            Node edgeEnd = edge.getEndNode();
            if (edgeEnd == null ? end == null : edgeEnd.equals(end)) {
                return true;
            }
        }
        return false;
    }

    public Node getNodeForUserObject(Object userObject) {
        for (int i = 0; i < nodes.length; i++) {
            Object nodeObject = nodes[i].getUserObject();
            // Compares by equals in node order, so the earliest match wins; a null argument finds
            // the first node whose user object is null.
            if (nodeObject == null ? userObject == null : nodeObject.equals(userObject)) {
                return nodes[i];
            }
        }
        return null;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("Nodes: ");
        for (int i = 0; i < nodes.length; i++) {
            buf.append(i == 0 ? "" : ", ").append(nodes[i]);
        }
        buf.append("; edges: ");
        for (int i = 0; i < edges.length; i++) {
            buf.append(i == 0 ? "" : ", ").append(edges[i]);
        }
        return buf.toString();
    }

    /**
     * Callers iterate the result without null checks; the shared empty set is immutable and is
     * only read.
     */
    private static Set<DiEdge> adjacent(Map<Node, Set<DiEdge>> map, Node node) {
        Set<DiEdge> set = map.get(node);
        return set != null ? set : Collections.<DiEdge>emptySet();
    }

    private static void add(Map<Node, Set<DiEdge>> map, Node node, DiEdge edge) {
        Set<DiEdge> set = map.get(node);
        if (set == null) {
            set = new LinkedHashSet<DiEdge>();
            map.put(node, set);
        }
        set.add(edge);
    }


    /**
     * Finds the strongly connected components that hold a cycle (Tarjan).
     */
    private final class CycleFinder {

        private final Map<Node, Integer> index = new HashMap<Node, Integer>();
        private final Map<Node, Integer> lowLink = new HashMap<Node, Integer>();
        private final List<Node> stack = new ArrayList<Node>();
        private final Set<Node> onStack = new HashSet<Node>();
        private final List<Set<Node>> cycles = new ArrayList<Set<Node>>();

        /**
         * A search starts from each node not yet reached, in node order, so unconnected parts are
         * covered too.
         */
        Set[] find() {
            for (int i = 0; i < nodes.length; i++) {
                if (!index.containsKey(nodes[i])) {
                    visit(nodes[i]);
                }
            }
            return cycles.toArray(new Set[cycles.size()]);
        }

        private void visit(Node node) {
            int nodeIndex = index.size();
            index.put(node, Integer.valueOf(nodeIndex));
            lowLink.put(node, Integer.valueOf(nodeIndex));
            stack.add(node);
            onStack.add(node);
            boolean selfLoop = false;
            for (DiEdge edge : adjacent(edgesOut, node)) {
                Node next = edge.getEndNode();
                // Remembered because a one-node component counts as a cycle only when it has an
                // edge to itself.
                if (next.equals(node)) {
                    selfLoop = true;
                }
                if (!index.containsKey(next)) {
                    // After the recursive visit, the child's lowLink is taken over if it is
                    // smaller; recursion depth grows with the longest chain of newly reached
                    // nodes.
                    visit(next);
                    lower(node, lowLink.get(next).intValue());
                } else if (onStack.contains(next)) {
                    // A node still on the stack belongs to the current component, so its discovery
                    // number may lower this node's lowLink; nodes of finished components are
                    // ignored.
                    lower(node, index.get(next).intValue());
                }
            }
            // Example: edges A->B, B->A. A gets 0 and B gets 1; B sees A on the stack and takes
            // lowLink 0, so only A is a root, and it pops B and A as one set.
            if (lowLink.get(node).intValue() == nodeIndex) {
                Set<Node> component = new HashSet<Node>();
                Node member;
                do {
                    member = stack.remove(stack.size() - 1);
                    onStack.remove(member);
                    component.add(member);
                } while (!member.equals(node));
                // A single node without a self loop lies on no cycle and is left out.
                if (component.size() > 1 || selfLoop) {
                    cycles.add(component);
                }
            }
        }

        private void lower(Node node, int value) {
            if (value < lowLink.get(node).intValue()) {
                lowLink.put(node, Integer.valueOf(value));
            }
        }
    }

}
