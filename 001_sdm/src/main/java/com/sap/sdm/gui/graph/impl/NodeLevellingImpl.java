package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.NodeLevelling;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation class for the NodeLevelling Interface. This class represents layered levels of nodes.
 * 
 */

class NodeLevellingImpl implements NodeLevelling {

    private Set[] levels;

    private List[] levelsAsLists;

    private Map nodeLevelNumbers;

    /**
     * Constructor generate a level structure.
     * 
     * @param nodeLevels The node sets, one per level.
     */
    NodeLevellingImpl(Set[] nodeLevels) {
        levels = nodeLevels;

        levelsAsLists = new List[nodeLevels.length];
        nodeLevelNumbers = new HashMap();
        // A node found in several sets keeps the number of the last level it appears in.
        for (int i = 0; i < nodeLevels.length; i++) {
            levelsAsLists[i] = new ArrayList();
            for (Iterator it = nodeLevels[i].iterator(); it.hasNext();) {
                Node currentNode = (Node)it.next();
                nodeLevelNumbers.put(currentNode, new Integer(i));
                levelsAsLists[i].add(currentNode);
            }
        }
    }
    
    
    /**
     * Constructor generate a level structure.
     * 
     * @param nodeLevels The ordered node lists, one per level.
     */
    NodeLevellingImpl(List[] nodeLevels) {
        levelsAsLists = nodeLevels;

        levels = new Set[nodeLevels.length];
        nodeLevelNumbers = new HashMap();
        for (int i = 0; i < nodeLevels.length; i++) {
            levels[i] = new HashSet();
            for (int j = 0; j < nodeLevels[i].size(); j++) {
                Node currentNode = (Node)nodeLevels[i].get(j);
                levels[i].add(currentNode);
                nodeLevelNumbers.put(currentNode, new Integer(i));
            }
        }
    }

    
    /**
     * This method returns an array of node sets, one per level. Arbitrary ordering on one level, only ordering is
     * that levels increase by one in an array. 
     * 
     * @return An array of node sets.
     */
    public Set[] getNodeLevels() {
        return levels;
    }
    
    
    /**
     * This method returns an array of node lists, one per level. Levels increase by one in an array. 
     * 
     * @return An array of node lists.
     */
    public List[] getNodeLevelsAsLists() {
        return levelsAsLists;
    }
     

    /**
     * This method returns the level number for a specified node.
     * 
     * @param node A node.
     * @return The level number for the node.
     */
    public int getLevelForNode(Node node) {
        // Fails with a NullPointerException for a node that is in no level.
        return ((Integer) nodeLevelNumbers.get(node)).intValue();
    }
     

    /**
     * This method returns the position on a level for a specified node.
     * 
     * @param node A node.
     * @return The position of the node on its level.
     */
    public int getPosOnLevel(Node node) {
        int levelNo = ((Integer)nodeLevelNumbers.get(node)).intValue();
        List levelList = levelsAsLists[levelNo];
        Iterator levelListIt = levelList.iterator();
        int pos = 0;
        while (levelListIt.hasNext()) {
            Node currentNode = (Node)levelListIt.next();
            // Matches by equals, so the node must equal the instance stored in the level list; the
            // exception is reached only if the lists were changed after construction.
            if (currentNode.equals(node)) return pos;
            pos++;
        }
        throw new RuntimeException("Node not found!");
    }

}
