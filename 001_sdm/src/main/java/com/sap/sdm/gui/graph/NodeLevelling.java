package com.sap.sdm.gui.graph;

import com.sap.sdm.util.graph.Node;

import java.util.List;
import java.util.Set;

/**
 * This interface describes the data structure for "levels" of nodes.
 * <br>
 * This pseudo-graph is generated different
 * than the normal graph. The normal graph is unordered. This
 * graph has a kind of formal coordinates. Means - there is a
 * "y" coord and a "x" coord.
 */
public interface NodeLevelling {
	
	// ------------------------------------------------------------------------
	// ------------------------------------------------------------------------
	
	// Basic data getter methods
	/** returns Set[] - array for each level. Levels starts with Index 0. */
	public Set[] getNodeLevels();
	/** returns List[] - array for each level. */
	public List[] getNodeLevelsAsLists();
	
	/** returns the level (y-coord) of node in graph */
	public int getLevelForNode( Node node );
	/** returns the position (x-coord) of a node in the given graph. */
	public int getPosOnLevel( Node node );
}
