/*
 * Supplies the graph package's concrete nodes, edges and graphs through the abstract GraphFactory.
 * registerToAbstractFactory passes the one shared instance to GraphFactory.setInstance. After
 * that, each create call builds a new NodeImpl, DiEdgeImpl or DiGraphImpl from its arguments.
 */
package com.sap.sdm.util.graph.impl;

import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;

/**
 * Implementation of {@link GraphFactory}.
 */
public final class GraphFactoryImpl extends GraphFactory {

    private static final GraphFactory INSTANCE = new GraphFactoryImpl();

    /**
     * Registers this implementation at the abstract factory.
     */
    public static void registerToAbstractFactory() {
        GraphFactory.setInstance(INSTANCE);
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private GraphFactoryImpl() {
    }

    public Node createNode(String name, Object userObject) {
        return new NodeImpl(name, userObject);
    }

    public DiEdge createEdge(Node start, Node end) {
        return new DiEdgeImpl(start, end);
    }

    public DiGraph createGraph(Node[] nodes, DiEdge[] edges) {
        return new DiGraphImpl(nodes, edges);
    }

}
