package com.sap.sdm.util.graph;

/**
 * Abstract factory of graphs, nodes and edges. An implementation registers
 * itself, e.g. <code>impl.GraphFactoryImpl.registerToAbstractFactory()</code>.
 */
public abstract class GraphFactory {

    private static GraphFactory instance = null;

    /**
     * @return the registered factory, or null before one is registered
     */
    public static GraphFactory getInstance() {
        // Null until an implementation calls setInstance. Calls on the result fail before that.
        return instance;
    }

    protected static void setInstance(GraphFactory factory) {
        // Replaces any earlier factory; the last one set wins.
        instance = factory;
    }

    /**
     * @param name        name of the node, may be null
     * @param userObject  object the node stands for
     * @return a new node
     */
    public abstract Node createNode(String name, Object userObject);

    /**
     * @return a new edge from <code>start</code> to <code>end</code>
     */
    public abstract DiEdge createEdge(Node start, Node end);

    /**
     * Creates a graph of the given nodes and the edges between them.
     * 
     * @param nodes  the nodes
     * @param edges  edges whose start and end nodes are among <code>nodes</code>
     * @return the graph
     */
    public abstract DiGraph createGraph(Node[] nodes, DiEdge[] edges);

}
