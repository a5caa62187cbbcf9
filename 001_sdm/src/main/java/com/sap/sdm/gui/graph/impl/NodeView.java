/*
 * Holds the drawing state of one graph node: its text, origin, size and colour, its outgoing and
 * incoming neighbour views, and one anchor point per neighbour where edges attach. Setting a
 * neighbour array recomputes the matching anchors from the current origin, so setOrigin must come
 * first. Anchors are not recomputed when the origin later changes. Anchor lookup finds a
 * neighbour's index by equals and returns the point at that index.
 */
package com.sap.sdm.gui.graph.impl;

import java.awt.Color;
import java.awt.Point;

public class NodeView
{
  private String text;
  private Point origin;
  private Point[] edgeStartPoints;
  private Point[] edgeEndPoints;
  private int width;
  private int height;
  private NodeView[] adjacentGNodesOut;
  private NodeView[] adjacentGNodesIn;
  /**
   * Horizontal distance between neighbouring edge anchors in coordinate units.
   */
  private final int hGap = 7;
  private Color color;
  
  public NodeView (String text)
  {
    this (text, null, Color.white);
  }

  public NodeView (String text, Color c)
  {
    this (text, null, c);
  }

  public NodeView (String text, Point origin, Color c)
  {
    this.text = text;
    this.origin = origin;
    this.width = 0;
    this.adjacentGNodesOut = null;
    this.adjacentGNodesIn = null;
    this.edgeStartPoints = null;
    this.edgeEndPoints = null;
    this.color = c;
  }
  public String getText ()
  {
    return text;
  }
  
  public Point getOrigin ()
  {
    return origin;
  }
  
  public int getWidth ()
  {
    return width;
  }
  
  public Color getColor ()
  {
    return color;
  }
  
  public void setColor (Color c)
  {
    color = c;
  }
  
  public void setOrigin (Point origin)
  {
    this.origin = origin;
  }
  
  public void setWidth (int w)
  {
    width = w;
  }

  public int getHeight ()
  {
    return height;
  }
  
  public void setHeight (int h)
  {
    height = h;
  }
  
  public NodeView[] getAdjacentGNodesOut ()
  {
    return adjacentGNodesOut;
  }
  
  public NodeView[] getAdjacentGNodesIn ()
  {
    return adjacentGNodesIn;
  }
  public void setAdjacentGNodesOut (NodeView[] adjNodes)
  {
    this.adjacentGNodesOut = adjNodes;
    // update edgeStartPoints-array accordingly
    int offsetX = adjNodes.length == 1 ? 0 : (adjNodes.length * hGap) / 2;
    edgeStartPoints = new Point [adjNodes.length];
    for (int i = 0; i < adjNodes.length; i++)
    {
      edgeStartPoints [i] = new Point (origin.x - offsetX + i * hGap, origin.y);
    }
  }
  
  public void setAdjacentGNodesIn (NodeView[] adjNodes)
  {
    this.adjacentGNodesIn = adjNodes;
    // update edgeEndPoints-array accordingly
    int offsetX = adjNodes.length == 1 ? 0 : (adjNodes.length * hGap) / 2;
    edgeEndPoints = new Point [adjNodes.length];
    for (int i = 0; i < adjNodes.length; i++)
    {
      // Incoming anchors use the same spacing and y as outgoing ones.
      edgeEndPoints [i] = new Point (origin.x - offsetX + i * hGap, origin.y);
    }
  }
  
  /**
   * Returns null when targetNode is not an outgoing neighbour; setAdjacentGNodesOut must have been
   * called first, since both arrays start null.
   */
  public Point getEdgeStartPoint (NodeView targetNode)
  {
    for (int i = 0; i < edgeStartPoints.length; i++)
    {
      if (adjacentGNodesOut [i].equals (targetNode))
      {
        return edgeStartPoints [i];
      }
    }
    return null;
  }
  
  /**
   * Mirrors getEdgeStartPoint for incoming neighbours and likewise needs setAdjacentGNodesIn
   * first.
   */
  public Point getEdgeEndPoint (NodeView destNode)
  {
    for (int i = 0; i < edgeEndPoints.length; i++)
    {
      if (adjacentGNodesIn [i].equals (destNode))
      {
        return edgeEndPoints [i];
      }
    }
    return null;
  }
  
  public Point[] getEdgeStartPoints ()
  {
    return edgeStartPoints;
  }
  public Point[] getEdgeEndPoints ()
  {
    return edgeEndPoints;
  }
}
