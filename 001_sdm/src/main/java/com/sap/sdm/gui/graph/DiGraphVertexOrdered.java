/*
 * Read access to a directed graph with vertex-order data: its levelling, plus its edges split into
 * left and right sides.
 */
package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;

public interface DiGraphVertexOrdered {

	// Getter
	public DiGraph getDiGraph();
	public DiEdge[] getLeftEdges();
	public DiEdge[] getRightEdges();

	public NodeLevelling getVertexOrderLevelling();

    public boolean isEdgeLeft( DiEdge edge );
    public boolean isEdgeRight( DiEdge edge );
}
