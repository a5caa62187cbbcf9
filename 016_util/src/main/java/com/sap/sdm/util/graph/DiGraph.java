package com.sap.sdm.util.graph;

import java.util.Set;

/**
 * An unchangeable directed graph. Methods taking a node expect a node of
 * this graph.
 */
public interface DiGraph {

    /**
     * @return the nodes, in the order they were given
     */
    public Node[] getNodes();

    /**
     * @return the index of <code>node</code> in {@link #getNodes()}, or -1
     *  if it is not a node of this graph
     */
    public int getNodeNumberOrig(Node node);

    /**
     * @return the edges, in the order they were given
     */
    public DiEdge[] getEdges();

    /**
     * @return the nodes without incoming edges
     */
    public Node[] getSourceNodes();

    /**
     * @return the nodes without outgoing edges
     */
    public Node[] getDrainNodes();

    /**
     * @return true if the graph contains no cycle (a loop from a node to
     *  itself is a cycle)
     */
    public boolean isAcyclic();

    /**
     * Returns the cycles of the graph as sets of nodes: each set is a
     * strongly connected component, i.e. every node of it reaches every other
     * one. Nodes on no cycle are in no set.
     * 
     * @return the node sets of the cycles, empty for an acyclic graph
     */
    public Set[] getCycles();

    /**
     * Returns the graph without the given node and its edges. A node that
     * is not in this graph (or null) leaves the graph as it is.
     * 
     * @param node  the node to leave out
     * @return the subgraph
     */
    public DiGraph constructSubgraph(Node node);

    /**
     * @return the start nodes of the edges ending in <code>node</code>
     */
    public Node[] getAdjacentNodesIn(Node node);

    /**
     * @return the end nodes of the edges starting at <code>node</code>
     */
    public Node[] getAdjacentNodesOut(Node node);

    /**
     * @return the edges ending in <code>node</code>
     */
    public DiEdge[] getEdgesIn(Node node);

    /**
     * @return the edges starting at <code>node</code>
     */
    public DiEdge[] getEdgesOut(Node node);

    /**
     * @return true if there is an edge from <code>start</code> to
     *  <code>end</code>
     */
    public boolean areNodesAdjacent(Node start, Node end);

    /**
     * @return the first node whose user object equals <code>userObject</code>,
     *  or null if there is none
     */
    public Node getNodeForUserObject(Object userObject);

}
