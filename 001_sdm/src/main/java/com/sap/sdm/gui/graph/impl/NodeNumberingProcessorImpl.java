package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.NodeNumbering;
import com.sap.sdm.gui.graph.NodeNumberingProcessor;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides functions to retrieve a NodeNumbering instance from a DiGraph.
 *
 */
class NodeNumberingProcessorImpl implements NodeNumberingProcessor
{
  private int currentTopSortNumber;
  private boolean[] topSortProcessed;
  private int[] topSortNumbers;

  // singleton
  private static final NodeNumberingProcessorImpl INSTANCE = new NodeNumberingProcessorImpl ();
  
  /**
   * private constructor for singleton.
   *
   */
  private NodeNumberingProcessorImpl ()
  {
  }
  /**
   * Retrieves an instance of NodeNumberingProcessor.
   *
   * @return an instance of NodeNumberingProcessor.
   */
  static NodeNumberingProcessor getInstance ()
  {
    return INSTANCE;
  }
  
  /**
   * Depth-first topological sort: a node gets its number only after all its successors, counting
   * down from n-1, so each edge runs from a lower to a higher number. For a cycle the numbers are
   * still unique but do not follow the edges.
   */
  public NodeNumbering topSort (DiGraph graph)
  {
    Node[] topSortNodes = graph.getNodes ();
    
    topSortProcessed = new boolean [topSortNodes.length];
    topSortNumbers = new int [topSortNodes.length];
    currentTopSortNumber = topSortNodes.length - 1;
    
    for (int i = 0; i < topSortProcessed.length; i++)
    {
      topSortProcessed [i] = false;
    }

    for (int i = 0; i < topSortNodes.length; i++)
    {
      if ( ! topSortProcessed [i])
      {
        topSortProc (i, graph);
      }
    }
    
    Map topSortNumberMap = new HashMap ();
    for (int i = 0; i < topSortNodes.length; i++)
    {
      topSortNumberMap.put (topSortNodes [i], new Integer (topSortNumbers [i]));
    }
    
    return new NodeNumberingImpl (topSortNumberMap, topSortNodes);
  }

  private void topSortProc (int i, DiGraph graph)
  {
    topSortProcessed [i] = true;
    
    Node[] nodesAdjacentOut = graph.getAdjacentNodesOut (graph.getNodes () [i]);
    for (int j = 0; j < nodesAdjacentOut.length; j++)
    {
      // Relies on getNodeNumberOrig giving the index into getNodes(), the same indexing used for
      // topSortProcessed.
      int nodeNo = graph.getNodeNumberOrig (nodesAdjacentOut [j]);
      if ( ! topSortProcessed [nodeNo])
      {
        topSortProc (nodeNo, graph);
      }
    }
    
    topSortNumbers [i] = currentTopSortNumber;
    --currentTopSortNumber;
  }

  public NodeNumbering[] vertexOrders (DiGraph graph)
  {
    DiEdge[] edges = graph.getEdges ();
    Node[] sourceNodes = graph.getSourceNodes ();
    Node firstNode = null;
    DiGraph gk, gk_1, dummyGraph;
    // The edge count is an upper bound on any out-degree, so it serves as the starting minimum.
    int minOutDegree = edges.length;
    
    for (int i = 0; i < sourceNodes.length; i++)
    {
      Node[] nodesAdjacentOut = graph.getAdjacentNodesOut (sourceNodes [i]);
      if (nodesAdjacentOut.length < minOutDegree)
      {
        minOutDegree = nodesAdjacentOut.length;
        firstNode = sourceNodes [i];
      }
    }
    
    List minDegreeNodes = new ArrayList ();
    
    for (int i = 0; i < sourceNodes.length; i++)
    {
      Node[] nodesAdjacentOut = graph.getAdjacentNodesOut (sourceNodes [i]);
      if (nodesAdjacentOut.length == minOutDegree)
      {
        minDegreeNodes.add (sourceNodes [i]);
      }
    }
    
    List nodeNumberingList = new ArrayList ();
    
    // One numbering is built per source node of minimal out-degree, each starting with that node
    // as number 0.
    for (int l = 0; l < minDegreeNodes.size (); l++)
    {
      firstNode = (Node) minDegreeNodes.get (l);
    
      Map vertexOrderNumbers = new HashMap ();
      gk_1 = graph;
      gk = gk_1.constructSubgraph (firstNode);
      vertexOrderNumbers.put (firstNode, new Integer (0));
      
      for (int k = 1; k < graph.getNodes ().length; k++)
      {
        // Removing the numbered node leaves new sources. A source adjacent to the last numbered
        // node is preferred; among ties, the last with the lowest out-degree wins because of <=.
        Node[] setU = gk.getSourceNodes ();
        List connectedList = new ArrayList (); 
        for (int i = 0; i < setU.length; i++)
        {
          if (gk_1.areNodesAdjacent (firstNode, setU [i]))
          {
            connectedList.add (setU [i]);
          }
        }

        int minDegree = edges.length;
        if (connectedList.size () > 0)
        {
          for (int i = 0; i < connectedList.size (); i++)
          {
            Node currentNode = (Node) connectedList.get (i);
            int outDegree = gk_1.getAdjacentNodesOut (currentNode).length;
            if (outDegree <= minDegree)
            {
              minDegree = outDegree;
              firstNode = currentNode;
            }
          }
          
          int minDegreeCount = 0;
          for (int i = 0; i < connectedList.size (); i++)
          {
            Node currentNode = (Node) connectedList.get (i);
            int outDegree = gk_1.getAdjacentNodesOut (currentNode).length;
            if (outDegree == minDegree)
            {
              ++minDegreeCount;
            }
          }
        }
        else
        {
          for (int i = 0; i < setU.length; i++)
          {
            int outDegree = gk_1.getAdjacentNodesOut (setU [i]).length;
            if (outDegree <= minDegree)
            {
              minDegree = outDegree;
              firstNode = setU [i];
            }
          }

          int minDegreeCount = 0;
          for (int i = 0; i < setU.length; i++)
          {
            int outDegree = gk_1.getAdjacentNodesOut (setU [i]).length;
            if (outDegree == minDegree)
            {
              ++minDegreeCount;
            }
          }
        }
        vertexOrderNumbers.put (firstNode, new Integer (k));

        dummyGraph = gk.constructSubgraph (firstNode);
        gk_1 = gk;
        gk = dummyGraph;
      }

      NodeNumbering nn = new NodeNumberingImpl (vertexOrderNumbers, graph.getNodes ());
      nodeNumberingList.add (nn);
    }
  
    // Convert list to array
    NodeNumbering[] result = new NodeNumbering [nodeNumberingList.size ()];
    nodeNumberingList.toArray (result);
    return result;
  }

  // Holds the current minimum number of crossings
  private int minNumCrossings;
  // Holds the Node/Number mapping giving the current minimum number of crossings
  private Map nodeNumbersVO;
  
  public NodeNumbering vertexOrderExact (DiGraph graph)
  {
    Node firstNode = null;
    Node[] sourceNodes = graph.getSourceNodes ();
    
    int numberOfEdges = graph.getEdges ().length;
    int minOutDegree = numberOfEdges;
    // Exceeds the number of edge pairs, so the first complete numbering always replaces it. If the
    // graph has no source nodes nothing is explored and nodeNumbersVO stays null.
    minNumCrossings = numberOfEdges * numberOfEdges + 1;
    nodeNumbersVO = null;
    
    for (int i = 0; i < sourceNodes.length; i++)
    {
      Node[] nodesAdjacentOut = graph.getAdjacentNodesOut (sourceNodes [i]);
      if (nodesAdjacentOut.length < minOutDegree)
      {
        minOutDegree = nodesAdjacentOut.length;
        firstNode = sourceNodes [i];
      }
    }
    
    List minDegreeNodes = new ArrayList ();
    
    for (int i = 0; i < sourceNodes.length; i++)
    {
      Node[] nodesAdjacentOut = graph.getAdjacentNodesOut (sourceNodes [i]);
      if (nodesAdjacentOut.length == minOutDegree)
      {
        minDegreeNodes.add (sourceNodes [i]);
      }
    }
    
    for (int l = 0; l < minDegreeNodes.size (); l++)
    {
      firstNode = (Node) minDegreeNodes.get (l);
    
      Map vertexOrderNumbers = new HashMap ();
      goOn (graph, firstNode, vertexOrderNumbers, 0, numberOfEdges, graph.getEdges ());
    }
    if (nodeNumbersVO == null)
    {
      return topSort (graph);
    }
    return new NodeNumberingImpl (nodeNumbersVO, graph.getNodes ());
  }


  /**
   * Backtracking search over all minimal-degree choices at every step; the cost grows
   * exponentially with the number of ties. numberMap is shared and restored by the final removal,
   * so each call must undo its own put.
   */
  private void goOn (DiGraph gk, Node node, Map numberMap, int currentNo, int numberOfEdges, DiEdge[] edgeArr)
  {
    numberMap.put (node, new Integer (currentNo));

    DiGraph gk_1 = gk;
    gk = gk_1.constructSubgraph(node);
    if (gk.getNodes ().length > 0)
    {
      // This is not a terminal subgraph, keep running ...
      Node[] setU = gk.getSourceNodes (); // get the set of all source nodes in the graph
      List connectedList = new ArrayList (); 
      for (int i = 0; i < setU.length; i++)
      {
        if (gk_1.areNodesAdjacent (node, setU [i])) // get all nodes adjacent to the current one
        {
          connectedList.add (setU [i]);
        }
      }

      int minDegree = numberOfEdges;
      if (connectedList.size () > 0)
      {
        List nextNodeList = new ArrayList ();
        // connected list contains nodes that are adjacent to the current node
        for (int i = 0; i < connectedList.size (); i++)
        {
          Node currentNode = (Node) connectedList.get (i);
          int outDegree = gk_1.getAdjacentNodesOut (currentNode).length;
          if (outDegree <= minDegree)
          {
            // This is a node with a lower or equal degree compared to the minimum (set so far) 
            if (outDegree == minDegree)
            {
              // outdegree is equal to the current minimum, i.e. more than one node has the same degree
              // add the node to the "nextNodeList"
              nextNodeList.add (currentNode);
            }
            else
            {
              // outdegree is lower than the current minimum
              minDegree = outDegree;
              // empty list if it is not empty
              nextNodeList.clear ();
              // add the node to the "nextNodeList"
              nextNodeList.add (currentNode);
            }
          }
        }
        
        // now go recursively on for each node contained in the "nextNodeList"
        for (int i = 0; i < nextNodeList.size (); i++)
        {
          goOn (gk, (Node) nextNodeList.get (i), numberMap, currentNo + 1, numberOfEdges, edgeArr);
        }
      }
      else
      {
        // no adjacent nodes ...
        List nextNodeList = new ArrayList ();
        // iterate over source nodes
        for (int i = 0; i < setU.length; i++)
        {
          int outDegree = gk_1.getAdjacentNodesOut (setU [i]).length;
          if (outDegree <= minDegree)
          {
            if (outDegree == minDegree)
            {
              // outdegree is equal to the current minimum, i.e. more than one node has the same degree
              // add the node to the "nextNodeList"
              nextNodeList.add (setU [i]);
            }
            else
            {
              // outdegree is lower than the current minimum
              minDegree = outDegree;
              // empty list if it is not empty
              nextNodeList.clear ();
              // add the node to the "nextNodeList"
              nextNodeList.add (setU [i]);
            }
          }
        }

        // now go recursively on for each node contained in the "nextNodeList"
        for (int i = 0; i < nextNodeList.size (); i++)
        {
          goOn (gk, (Node) nextNodeList.get (i), numberMap, currentNo + 1, numberOfEdges, edgeArr);
        }
      }
    }
    else
    {
      // We have eventually reached the terminal subgraph, i.e. we have generated one solution.
      // We now only have to check how many edges would cross given the Node/Number mapping we have
      // constructed. If this is less than the current minimum we save this solution and calculate 
      // next one.
      int numCrossings =  calcNumberOfCrossings (numberMap, edgeArr);
      if (numCrossings < minNumCrossings)
      {
        System.out.println ("NumCrossings: " + numCrossings);
        minNumCrossings = numCrossings;
        // Copied because numberMap keeps changing as the search backtracks.
        nodeNumbersVO = new HashMap (numberMap);
      }
    }
    numberMap.remove (node);
  }
  
  private int calcNumberOfCrossings (Map vertexOrderNumbers, DiEdge[] edges)
  {
    int crossings = 0;
    int count = 0;
    int numberA, numberB, numberC, numberD;
    DiEdge edge1, edge2;
    
    for (int i = 0; i < edges.length; i++)
    {
      for (int j = i + 1; j < edges.length; j++)
      {
        edge1 = edges [i];
        edge2 = edges [j];
        ++count;
        numberA = ((Integer) vertexOrderNumbers.get (edge1.getStartNode ())).intValue ();
        numberB = ((Integer) vertexOrderNumbers.get (edge1.getEndNode ())).intValue ();
        numberC = ((Integer) vertexOrderNumbers.get (edge2.getStartNode ())).intValue ();
        numberD = ((Integer) vertexOrderNumbers.get (edge2.getEndNode ())).intValue ();
        // Two edges cross when exactly one endpoint of one lies strictly between the endpoints of
        // the other; for example, numbers 0 to 2 and 1 to 3 cross, while 0 to 3 and 1 to 2 do not.
        if (numberA < numberC && numberC < numberB && numberB < numberD)
        {
          ++crossings;
        }
        else if (numberC < numberA && numberA < numberD && numberD < numberB)
        {
          ++crossings;
        }
      }
    }
    return crossings;
  }
}
