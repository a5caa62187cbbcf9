/*
 * Process-wide, settable factory that wraps a plain directed graph in a vertex-ordered view;
 * callers reach it through the static accessor.
 */
package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.DiGraph;

public abstract class GraphFactoryGUI {
    
    /**
     * Stays null until setInstance is called, so getInstance returns null before then.
     */
    private static GraphFactoryGUI instance = null;
    
    //--------------------------------------------------------
    public static void setInstance( GraphFactoryGUI instance ) {
        GraphFactoryGUI.instance = instance;
    }
    
    //--------------------------------------------------------
    public static GraphFactoryGUI getInstance() {
        return instance;
    }
    
    //--------------------------------------------------------
    public abstract DiGraphVertexOrdered createGraphVertexOrdered( DiGraph graph );
}
