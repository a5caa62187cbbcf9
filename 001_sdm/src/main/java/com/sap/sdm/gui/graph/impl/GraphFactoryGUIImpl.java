package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.DiGraphVertexOrdered;
import com.sap.sdm.gui.graph.GraphFactoryGUI;
import com.sap.sdm.util.graph.DiGraph;

/**
 * Implementation class for this abstract factory.
 * 
 */

public class GraphFactoryGUIImpl extends GraphFactoryGUI {

    private static final GraphFactoryGUI INSTANCE = new GraphFactoryGUIImpl();

    /**
     * Method for the GraphFactory. This method registers the Implementation factory to the GraphFactory abstract
     * factory.
     */
    public static void registerToAbstractFactory() {
        GraphFactoryGUI.setInstance(INSTANCE);
    }

    /**
     * Each call wraps the graph in a new object whose ordering and edge groups are computed at
     * construction.
     */
    public DiGraphVertexOrdered createGraphVertexOrdered(DiGraph graph) {
        return new DiGraphVertexOrderedImpl(graph);
    }

}
