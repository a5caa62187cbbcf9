package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.DiGraph;

public interface NodeNumberingProcessor {
	
	/**
	 * The numbering follows the NodeNumbering rule: a start node is numbered lower than its end
	 * node.
	 */
	public NodeNumbering topSort( DiGraph graph );
	/** returns possible vertex order if no full vertex-ordered exists. */
	public NodeNumbering[] vertexOrders( DiGraph graph );
	/**
	 * Returns one exact vertex order.
	 */
	public NodeNumbering vertexOrderExact( DiGraph graph );
}
