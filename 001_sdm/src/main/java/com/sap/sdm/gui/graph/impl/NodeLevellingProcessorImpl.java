/*
 * Arranges the nodes of a directed graph into ordered levels, returned as an array of sets or
 * lists wrapped in NodeLevellingImpl. normalLevelling puts source nodes at the top, sorted by
 * out-degree, and drain nodes at the bottom, sorted by in-degree. It fills the middle in repeated
 * passes, each taking every remaining node whose in-neighbours are all already placed.
 * orderedLevelling gives each number of a NodeNumbering its own level. orderedOptLevelling does
 * the same, then merges some sink nodes into the following level and drops the levels left empty.
 * getInstance always hands out the one shared instance, whose degreeMap field holds data only
 * during a normalLevelling call.
 */
package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.DiGraphVertexOrdered;
import com.sap.sdm.gui.graph.NodeLevelling;
import com.sap.sdm.gui.graph.NodeLevellingProcessor;
import com.sap.sdm.gui.graph.NodeNumbering;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NodeLevellingProcessorImpl implements NodeLevellingProcessor
{
  // singleton
  private static final NodeLevellingProcessorImpl INSTANCE = new NodeLevellingProcessorImpl ();
  
  // Mapping from Node to degree (as Integer), only required in normalLevelling ()
  private Map degreeMap;

  /**
   * private constructor for singleton.
   *
   */
  private NodeLevellingProcessorImpl ()
  {
  }
  /**
   * Retrieves an instance of NodeLevellingProcessor.
   *
   * @return an instance of NodeLevellingProcessor.
   */
  static NodeLevellingProcessor getInstance ()
  {
    return INSTANCE;
  }
  
  /**
   * Resulting order, top to bottom: sources (one or two levels), the intermediate passes, drains
   * with lower in-degree, then drains with higher in-degree when the drains were split.
   */
  public NodeLevelling normalLevelling (DiGraph graph)
  {
    // Nodes not yet placed; every level removes its members, and the intermediate loop runs until
    // this set is empty.
    Set allNodes = new HashSet ();
    for (int i = 0; i < graph.getNodes ().length; i++)
    {
      allNodes.add (graph.getNodes () [i]);
    }
    
    List setList = new ArrayList ();
    
    // level 0 ------------------------------------------------------------------
    Node[] level0Nodes = graph.getSourceNodes ();
    degreeMap = new HashMap ();
    List level0List = new ArrayList ();
    for (int i = 0; i < level0Nodes.length; i++)
    {
      int outDegree = graph.getAdjacentNodesOut (level0Nodes [i]).length;
      degreeMap.put (level0Nodes [i], new Integer (outDegree));
      level0List.add (level0Nodes [i]);
    }

    // Sorting Level 0 by out-degree: -------------------------------------------
    Collections.sort (level0List, 
                      new Comparator () 
                      {
                        // Sorts ascending, so low out-degree sources come first and land in level
                        // 0 when the list is split.
                        public int compare (Object o1, Object o2)
                        {
                          if ( ! (o1 instanceof Node) || ! (o2 instanceof Node))
                          {
                            throw new ClassCastException ();
                          }
                          Node n1 = (Node) o1;
                          Node n2 = (Node) o2;
                          Integer c1 = (Integer) degreeMap.get (n1);
                          Integer c2 = (Integer) degreeMap.get (n2);
                          return c1.compareTo (c2);
                        } 
                      });
    
    Set level0Set = new HashSet ();
    
    int currentLevel = 0;
    
    // Build Level 0 list (split into two levels if there are too many nodes) ---
    boolean doPartition = level0List.size () > 11;
    // Splits only above 11 nodes, lower-degree half first: 14 sources give 7 and 7, 13 give 6 and
    // 7, and 11 stay in one level.
    int indexMax = doPartition ? level0List.size () / 2 : level0List.size ();
    for (int i = 0; i < indexMax; i++)
    {
      Node currentNode = (Node) level0List.get (i);
      level0Set.add (currentNode);
      allNodes.remove (currentNode);
    }

    setList.add (level0Set);
    
    ++currentLevel;
    
    if (doPartition)
    {
      Set level1Set = new HashSet ();
      // The higher-degree remainder becomes a second top level directly under level 0.
      for (int i = indexMax; i < level0List.size (); i++)
      {
        Node currentNode = (Node) level0List.get (i);
        level1Set.add (currentNode);
        allNodes.remove (currentNode);
      }
      setList.add (level1Set);
      
      ++currentLevel;
    }
    
    // Level n ------------------------------------------------------------------
    Node[] levelNNodes = graph.getDrainNodes ();
    Set levelNSet = new HashSet ();
    Set levelN1Set = new HashSet ();
    // Reused for in-degrees, so the second comparator sees only drain degrees.
    degreeMap.clear ();
    List levelNList = new ArrayList ();
    for (int i = 0; i < levelNNodes.length; i++)
    {
      int inDegree = graph.getAdjacentNodesIn (levelNNodes [i]).length;
      degreeMap.put (levelNNodes [i], new Integer (inDegree));
      levelNList.add (levelNNodes [i]);
    }

    // Sorting Level n by in-degree: --------------------------------------------
    Collections.sort (levelNList, 
                      new Comparator () 
                      {
                        public int compare (Object o1, Object o2)
                        {
                          if ( ! (o1 instanceof Node) || ! (o2 instanceof Node))
                          {
                            throw new ClassCastException ();
                          }
                          Node n1 = (Node) o1;
                          Node n2 = (Node) o2;
                          Integer c1 = (Integer) degreeMap.get (n1);
                          Integer c2 = (Integer) degreeMap.get (n2);
                          return c1.compareTo (c2);
                        } 
                      });

    // Build Level n list -------------------------------------------------------
    doPartition = levelNList.size () > 11;
    indexMax = doPartition ? levelNList.size () / 2 : levelNList.size ();
    for (int i = 0; i < indexMax; i++)
    {
      Node currentNode = (Node) levelNList.get (i);
      levelNSet.add (currentNode);
      allNodes.remove (currentNode);
    }

    if (doPartition)
    {
      for (int i = indexMax; i < levelNList.size (); i++)
      {
        Node currentNode = (Node) levelNList.get (i);
        levelN1Set.add (currentNode);
        allNodes.remove (currentNode);
      }
    }
    
    // Build intermediate levels ------------------------------------------------
    while ( ! allNodes.isEmpty ())
    {
      Set leveliSet = new HashSet ();
      
      // Rebuilt every pass from setList, so nodes placed in earlier passes count as placed
      // predecessors.
      Set level0nSet = new HashSet ();
      
      Iterator levelSetIt = setList.iterator ();
      while (levelSetIt.hasNext ())
      {
        Set currentSet = (Set) levelSetIt.next ();
        level0nSet.addAll (currentSet);
      }
      
      Iterator allNodesIt = allNodes.iterator ();
      while (allNodesIt.hasNext ())
      {
        Node currentNode = (Node) allNodesIt.next ();
        Node[] nodesAdjacentIn = graph.getAdjacentNodesIn (currentNode);
        // A node qualifies only if every in-neighbour is already placed; a node with no
        // in-neighbours qualifies at once.
        boolean leveln = true;
        for (int i = 0; i < nodesAdjacentIn.length; i++)
        {
          if ( ! level0nSet.contains (nodesAdjacentIn [i]))
          {
            leveln = false;
            break;
          }
        }
        if (leveln)
        {
          leveliSet.add (currentNode);
        }
      }
      
      // Removal happens after the scan, so nodes found in the same pass never satisfy each other:
      // for a→b→c with a placed, b and c land in consecutive levels. The loop ends only if each
      // pass places at least one node, which holds when the remaining nodes form no cycle.
      allNodes.removeAll (leveliSet);
      setList.add (leveliSet);
        
      ++currentLevel;
    }

    Iterator levelNSetIt = levelNSet.iterator ();
    while (levelNSetIt.hasNext ())
    {
      Node node = (Node) levelNSetIt.next ();
    }
    // The drain levels are appended after all intermediate levels.
    setList.add (levelNSet);
    
    // True only when the drains were split, so the higher in-degree half becomes the very last
    // level.
    if (doPartition)
    {
      ++currentLevel;

      Iterator levelN1SetIt = levelN1Set.iterator ();
      while (levelN1SetIt.hasNext ())
      {
        Node node = (Node) levelN1SetIt.next ();
      }
      setList.add (levelN1Set);
    }
    
    Set[] levels = new Set [setList.size ()];
    setList.toArray (levels);
    
    return new NodeLevellingImpl (levels);
  }

  public NodeLevelling orderedLevelling (NodeNumbering nn)
  {
    // One level per entry of the node-number map; level i holds the node numbered i.
    Set[] levels = new Set [nn.getAllNodeNumbers ().size ()];
    
    for (int i = 0; i < levels.length; i++)
    {
      levels [i] = new HashSet ();
      levels [i].add (nn.getNodeForNumber (i));
    }
    
    return new NodeLevellingImpl (levels);
  }

  public NodeLevelling orderedOptLevelling (NodeNumbering nn, DiGraphVertexOrdered graph)
  {
    // Lists rather than sets, so the order inside a merged level records whether a node sits left
    // or right of its neighbour.
    List[] levels = new List [nn.getAllNodeNumbers ().size ()];
    List levelList = new ArrayList ();

    for (int i = 0; i < levels.length; i++)
    {
      levels [i] = new ArrayList ();
      levels [i].add (nn.getNodeForNumber (i));
      levelList.add (levels [i]);
    }

    // merge sink nodes into the following level where possible
    int increment = 1;
    // After a merge, increment 2 skips node i+1, so a level holds at most two nodes. Example: for
    // nodes 0,1,2 where node 0 has no out-edges and node 1 has no in-edges, level 1 becomes [1,
    // 0], level 0 empties and i jumps to 2, ending the loop.
    for (int i = 0; i < levels.length - 1; i = i + increment)
    {
      increment = 1;
      Node node = nn.getNodeForNumber (i);
      Node node2 = nn.getNodeForNumber (i + 1);
      int outDegree = graph.getDiGraph ().getAdjacentNodesOut (node).length;
      DiEdge[] edgesIn = graph.getDiGraph ().getEdgesIn (node2);
      // Only a node without outgoing edges can move down one level.
      if (graph.getDiGraph ().getAdjacentNodesOut (node).length == 0)
      { // sink vertex
        if (edgesIn.length == 0)
        { // next node has no incoming edges
          levels [i].remove (node);
          levels [i + 1].add (node);
          increment = 2;
        }
        else
        {
          // An edge that is neither left nor right leaves both flags true; a mix of left and right
          // edges clears both and blocks the merge.
          boolean allLeft = true;
          boolean allRight = true;
          for (int j = 0; j < edgesIn.length; j++)
          {
            if (graph.isEdgeLeft (edgesIn [j]))
            {
              allRight = false;
            }
            else if (graph.isEdgeRight (edgesIn [j]))
            {
              allLeft = false;
            }
          }
          if (allLeft)
          {
            levels [i].remove (node);
            levels [i + 1].add (node);
            increment = 2;
          }
          else if (allRight)
          {
            levels [i].remove (node);
            // Right-side edges put the sink in front of node i+1, while left-side edges append it
            // after.
            levels [i + 1].add (0, node);
            increment = 2;
          }
        }
      }
    }
    for (int i = 0; i < levels.length; i++)
    {
      if (levels[i].isEmpty())
      {
        // remove matches by equals, so it drops the first empty list in levelList, which is
        // interchangeable with levels[i].
        levelList.remove (levels [i]);
      }
    }
    
    List[] realLevels = new List [levelList.size ()];
    for (int i = 0; i < levelList.size (); i++)
    {
      realLevels [i] = (List) levelList.get (i);
    }
    return new NodeLevellingImpl (realLevels);
  }
}
