/*
 * Keeps a two-way mapping between graph nodes and integer numbers: the given node-to-number map is
 * stored as is, and a reverse map is built from it for the supplied nodes.
 */
package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.NodeNumbering;
import com.sap.sdm.util.graph.Node;

import java.util.HashMap;
import java.util.Map;

class NodeNumberingImpl implements NodeNumbering
{
  private Map allNodeNumbers;
  private Map allNumberNodes;

   /**
    * When two nodes share a number, the later node in allNodes wins in the reverse map.
    */
   NodeNumberingImpl (Map allNumbers, Node[] allNodes)
   {
     allNodeNumbers = allNumbers;
     allNumberNodes = new HashMap ();
     for (int i = 0; i < allNodes.length; i++)
     {
       Integer nodeNumber = (Integer) allNodeNumbers.get (allNodes [i]);
       allNumberNodes.put (nodeNumber, allNodes [i]);
     }
   }
   
   public int getNumberForNode (Node node)
   {
     // A node missing from the map yields null, and unboxing it throws NullPointerException.
     return ((Integer) allNodeNumbers.get (node)).intValue ();
   }
   
   public Node getNodeForNumber (int number)
   {
     return (Node) allNumberNodes.get (new Integer (number));
   }

   /**
    * Returns the map object passed to the constructor.
    */
   public Map getAllNodeNumbers ()
   {
     return allNodeNumbers;
   }
}
