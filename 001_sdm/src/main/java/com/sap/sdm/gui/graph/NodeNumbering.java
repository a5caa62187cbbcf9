package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.Node;

import java.util.Map;

/**
 * This interface defines the access to a numbered graph.
 * <br>The graph's vertices are numbered as follows:
 * <br>
 * For an edge <code>(i, j)</code> of the graph, the start node <code>i</code> 
 * gets a lower number as the end node <code>j</code>.
 * <br>
 * Depending on the graph type ((un)-/ dis-/ connected) the numbers may be 
 * somehow special. The whole graph may consists of more then one sub-graph. 
 * These are all ordered but should <u>not</u> be together.
 */
public interface NodeNumbering {
	
	/** Returns the number for a node. */
	public int getNumberForNode( Node node );
	/** Returns the node for a number. <code>null</code> if no such node exists. */
	public Node getNodeForNumber( int number );
	
	/** Returns a map with all node for number. <code>null</code> if no nodes exists. */
	public Map getAllNodeNumbers();
}
