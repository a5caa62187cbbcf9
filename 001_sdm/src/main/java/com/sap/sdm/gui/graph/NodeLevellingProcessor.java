/*
 * Contract for assigning nodes to levels from a raw graph, from a numbering, or from a numbering
 * plus a vertex order.
 */
package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.DiGraph;

public interface NodeLevellingProcessor {

	public NodeLevelling normalLevelling( DiGraph graph );
	public NodeLevelling orderedLevelling( NodeNumbering numbering );
	public NodeLevelling orderedOptLevelling(
		NodeNumbering numbering, DiGraphVertexOrdered vOrdered
	);
}
