/*
 * Lays out a levelled dependency graph as a grid of labelled boxes and draws routed edges between
 * them in a Swing panel. The constructor reads the level lists from the graph's vertex ordering
 * and centres each level's nodes in one row of a column-by-level NodeView grid. It sizes every
 * column to its widest label and spaces levels by how many edges leave or enter them, and it
 * stores each view's sorted outgoing and incoming neighbours. paintImage recomputes centering
 * offsets, paints each box and routes each outgoing edge as a straight or orthogonal polyline,
 * picking lanes from the left and right edge lists and the neighbour order. A mouse press on a box
 * moves the highlight there and hands the matching SDA to the hosting dialog; hit-testing reuses
 * the offsets from the last paint.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.gui.graph.DiGraphVertexOrdered;
import com.sap.sdm.gui.graph.impl.NodeView;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

/** Internal helper class for calculation of graph/graphic properties,
 *  including node positions and distances. Not intended for public use.
 */
class DependencyPanel extends JPanel
{
	// Class constants
	/** Highlight color for node in DependencyPanel
	 */
	private static final Color selectedNodeColor = new Color(255, 99, 99);
	/** Green color for node in DependencyPanel
	 */
	private static final Color greenNodeColor = new Color(102, 153, 204);
	/** Yellow color for node in DependencyPanel
	 */
	private static final Color yellowNodeColor = new Color(255, 244, 215);
	/** normal color for node in DependencyPanel
	 */
	private static final Color normalNodeColor = new Color(255, 255, 255);
	/** normal color for connecting edge
	 */
	private static final Color normalLineColor = new Color(  0,   0,   0);
	/** Highlight color for connecting edge to and from the selected node
	 */
	private static final Color selectedLineColor = new Color(255, 99, 99);

	// Attributes ...
	/** The regarded SDA.
	 */
	private VSda sda;
	/** The DiGraph containing all nodes/edges involved in dependency analysis.
	 */
	private DiGraphVertexOrdered depGraph;
	/** Font settings
	 */
	private Font sansSerifFont11;
	private Font sansSerifFont10;
	/**
	 * Font used for every width and height measurement and for drawing labels; the constructor
	 * sets it to the 10-point font.
	 */
	private Font currentFont;
	/** Paint coordinates
	 */
	private int horizontalGap = 60;
	/**
	 * Vertical spacing between parallel horizontal runs; each edge leaving a level or entering the
	 * next adds this much to the gap between them.
	 */
	private int lineGapV = 6;//(line gap to the nodes)
	/**
	 * Horizontal spacing between the vertical runs of side-routed edges, one lane per position in
	 * the left or right edge list.
	 */
	private int lineGapH = 10;//(line gap to the node)
	/**
	 * Set by paintImage and reused by findGNodeForPoint, so a click is tested against where the
	 * boxes were last painted.
	 */
	private int offsetX = 0;
	private int offsetY = 0;
	/**
	 * Extra shift for right-routed long edges leaving column 0: the width of column 1 plus one
	 * gap, so their vertical run passes beyond that column.
	 */
	private int rightOffsetX = 0; 
	/**
	 * Number of grid columns, equal to the size of the largest level.
	 */
	private int maxNodesOnOneLevel = 0;
	private boolean uniformLength = true;

	// relation GNode <-> DiNode
	private Map gNodeColumns;
	/**
	 * Level (row) index of each NodeView, the counterpart of gNodeColumns; both are read by the
	 * neighbour sorts and by edge routing.
	 */
	private Map gNodeRows;
	/**
	 * Reverse of the constructor's node-to-view map; painting uses it to get back to graph nodes
	 * and edges.
	 */
	private Map gNodesForNodes;
	/**
	 * Layout grid indexed [column][level]; slots without a node stay null.
	 */
	private NodeView[][] gNodes;
	/**
	 * View currently shown in the highlight colour; edges touching it are drawn highlighted too.
	 */
	private NodeView gNodeForSda;
	private DependencyDialog hostingDialog;
	
	/**
	 * Fixed in the constructor from column widths, edge lanes and level gaps, and returned by
	 * getPreferredSize.
	 */
	private int preferredWidth;
	private int preferredHeight;

	/** Constructor.
	 */
	DependencyPanel(DependencyDialog dDialog, VSda sda, DiGraphVertexOrdered depGraph) {

		this.hostingDialog = dDialog;
		this.sda = sda;
		setMinimumSize(new Dimension(700, 500));

		this.depGraph = depGraph;

		// init font
		sansSerifFont11 = new Font("SansSerif", Font.PLAIN, 11);
		sansSerifFont10 = new Font("SansSerif", Font.PLAIN, 10);
		currentFont = sansSerifFont10;

		// One list of nodes per level, top to bottom; level i becomes row i of the grid.
		List[] levels = depGraph.getVertexOrderLevelling().getNodeLevelsAsLists();

		// recreate gNodes
		maxNodesOnOneLevel = 0;
		// The widest level sets the column count, e.g. levels of sizes 1, 3, 2 give three columns.
		for (int i = 0; i < levels.length; i++) {
			if (levels[i].size() > maxNodesOnOneLevel)
				maxNodesOnOneLevel = levels[i].size();
		}
		gNodes = new NodeView[maxNodesOnOneLevel][levels.length];
		// column widths and their running sums
		int[] sumOfColumnWidths = new int[maxNodesOnOneLevel];
		int[] columnWidths = new int[maxNodesOnOneLevel];
		for (int i = 0; i < maxNodesOnOneLevel; i++)
			for (int j = 0; j < levels.length; j++)
				// clear all slots
				gNodes[i][j] = null;
		Map nodesForGNodes = new HashMap();
		gNodesForNodes = new HashMap();
		gNodeColumns = new HashMap();
		gNodeRows = new HashMap();

		// Per-level totals of edge counts, used below to size the vertical gap between consecutive
		// levels.
		int[] outdegree = new int[levels.length];
		int[] indegree = new int[levels.length];
		// now actually add gNodes
		for (int i = 0; i < levels.length; i++) {
			// reset values
			outdegree[i] = 0;
			indegree[i] = 0;

			// add node and calculate indegree/outdegree
			int nodesOnLevelI = levels[i].size();
			// Centres a short level: with 5 columns and 2 nodes, startIndex is (5-2)/2 = 1, so the
			// nodes take columns 1 and 2.
			int startIndex = (maxNodesOnOneLevel - nodesOnLevelI) / 2;
			Node levelNodes[] = new Node[levels[i].size()];
			levels[i].toArray(levelNodes);
			for (int j = 0; j < levels[i].size(); j++) {
				// add outdegrees and indegrees
				outdegree[i] += depGraph.getDiGraph().getAdjacentNodesOut(levelNodes[j]).length;
				indegree[i] += depGraph.getDiGraph().getAdjacentNodesIn(levelNodes[j]).length;
				// build gNode etc
				VSda currentSda = (VSda) (levelNodes[j].getUserObject());
				String compName = currentSda.getComponent().getName();
				// The box equal to the panel's SDA starts highlighted and becomes gNodeForSda.
				if (currentSda.equals(sda)) {// paint selected node in proper color
					gNodes[startIndex + j][i] = new NodeView(compName, selectedNodeColor);
					gNodeForSda = gNodes[startIndex + j][i];
				} else {
					gNodes[startIndex + j][i] = new NodeView(compName, normalNodeColor);
				}
				// All four maps are filled per view so later code can move between node, view,
				// column and level in either direction.
				nodesForGNodes.put(levelNodes[j], gNodes[startIndex + j][i]);
				gNodesForNodes.put(gNodes[startIndex + j][i], levelNodes[j]);
				gNodeColumns.put(gNodes[startIndex + j][i], new Integer(startIndex + j));
				gNodeRows.put(gNodes[startIndex + j][i], new Integer(i));
			}
		}

		// scan components for widths, calculate total width (with horizontalGap)
		preferredWidth = 0;
		// Width of the previous column, so sumOfColumnWidths[i] is the total width of columns
		// before i; widths 40, 70, 50 give sums 0, 40, 110.
		int oldMaxWidthForColumn = 0;
		for (int i = 0; i < maxNodesOnOneLevel; i++) {
			// calculate width of all candidates in this column
			int maxWidthForColumn = 0;
			for (int j = 0; j < levels.length; j++) {
				if (gNodes[i][j] != null) {
					int width = calcStringWidth(currentFont, gNodes[i][j].getText());
					if (width > maxWidthForColumn)
						maxWidthForColumn = width;
				}
			}
			// assign width to all nodes on this "column"
			for (int j = 0; j < levels.length; j++) {
				// All boxes in a column share the widest width so they line up.
				if (gNodes[i][j] != null)
					gNodes[i][j].setWidth(maxWidthForColumn);
			}
			// add width to total width
			preferredWidth += maxWidthForColumn;
			columnWidths[i] = maxWidthForColumn;
			if(i == 0)
				sumOfColumnWidths[i] = 0;
			else
				sumOfColumnWidths[i] = sumOfColumnWidths[i-1] + oldMaxWidthForColumn;
			oldMaxWidthForColumn = maxWidthForColumn;
		}
		// With a single column this stays 0.
		if(maxNodesOnOneLevel > 1)
			rightOffsetX = columnWidths[1] + horizontalGap;

		// calculate vertical gaps
		// leave space for lines and arrows as well

		// used to space levels along Y axis...
		int[] verticalGapSum = new int[levels.length];
		// verticalGapSum[j] is the extra space accumulated above level j.
		verticalGapSum[0] = 0;
		int currentVerticalGap = 0;
		for (int i = 0; i < levels.length - 1; i++) // note: no gap after last level
		{
			// Each gap is 29 pixels plus one lane per edge leaving the upper level or entering the
			// lower one; outdegree 3 above and indegree 2 below give (2+3)*6+29 = 59.
			currentVerticalGap += (indegree[i + 1] + outdegree[i]) * lineGapV + 29;
			verticalGapSum[i + 1] = currentVerticalGap;
		}

		// check for unsufficient width for edges
		// calculate total (with lineGaps)
		int fontHeight = calcFontHeight(currentFont);
		// One lineGapH lane per edge in the left and right lists, widened by 40% with integer
		// arithmetic; 5 edges give 50, then 70.
		int edgesWidth = (depGraph.getLeftEdges().length + depGraph.getRightEdges().length) * lineGapH;
		edgesWidth = edgesWidth * 14 / 10;

		// adjust component positions (setOrigin)
		for (int i = 0; i < maxNodesOnOneLevel; i++) {
			for (int j = 0; j < levels.length; j++) {
				if (gNodes[i][j] != null) {
					// setOrigin
					int startX = horizontalGap/4 + (i * horizontalGap) + sumOfColumnWidths[i] + columnWidths[i] / 2 + edgesWidth / 2;
					// Box centre y: a 20-pixel top margin, one font height per earlier level, the
					// accumulated level gaps, and half a font height.
					int startY = 20 + (j * fontHeight) + verticalGapSum[j] + fontHeight / 2;
					gNodes[i][j].setOrigin(new Point(startX, startY));
					gNodes[i][j].setHeight(fontHeight + 6 );
				}
			}
		}

		// edgesWidth becomes an alternative total width (lanes, all columns and twelve more lanes)
		// and replaces the column-based width only when larger.
		for (int i = 0; i < maxNodesOnOneLevel; i++)
			edgesWidth += columnWidths[i];
		edgesWidth += 12 * lineGapH;

		Node[] allNodes = depGraph.getDiGraph().getNodes();
		// assign all NodeViews their GNode objects for adjacent nodes ...
		for (int i = 0; i < allNodes.length; i++) {
			NodeView gNode = (NodeView) nodesForGNodes.get(allNodes[i]);
			// outgoing nodes (must sort all them in order of paths!)
			DiEdge[] edgesOut = depGraph.getDiGraph().getEdgesOut(allNodes[i]);
			List gNodeListLeft = new ArrayList();
			List gNodeListRight = new ArrayList();
			for (int j = 0; j < edgesOut.length; j++) {
				if (depGraph.isEdgeLeft(edgesOut[j]))
					gNodeListLeft.add((NodeView) nodesForGNodes.get(edgesOut[j].getEndNode()));
				else
					gNodeListRight.add((NodeView) nodesForGNodes.get(edgesOut[j].getEndNode()));
			}
			// Left targets sort by level descending, then by column ascending.
			Collections.sort(gNodeListLeft, new Comparator() {
				public int compare(Object o1, Object o2) {
					if (o1 instanceof NodeView && o2 instanceof NodeView) {
						NodeView g1 = (NodeView) o1;
						NodeView g2 = (NodeView) o2;
						Integer c1 = (Integer) gNodeRows.get(g1);
						Integer c2 = (Integer) gNodeRows.get(g2);
						if (c1.intValue() == c2.intValue()) {
							Integer p1 = (Integer) gNodeColumns.get(g1);
							Integer p2 = (Integer) gNodeColumns.get(g2);
							return p1.compareTo(p2);
						} else
							return c2.compareTo(c1); //rows in reverse order
					} else {
						throw new ClassCastException();
					}
				}
			});
			// Right targets sort by level ascending, then by column ascending.
			Collections.sort(gNodeListRight, new Comparator() {
				public int compare(Object o1, Object o2) {
					if (o1 instanceof NodeView && o2 instanceof NodeView) {
						NodeView g1 = (NodeView) o1;
						NodeView g2 = (NodeView) o2;
						Integer c1 = (Integer) gNodeRows.get(g1);
						Integer c2 = (Integer) gNodeRows.get(g2);
						if (c1.intValue() == c2.intValue()) {
							Integer p1 = (Integer) gNodeColumns.get(g1);
							Integer p2 = (Integer) gNodeColumns.get(g2);
							return p1.compareTo(p2);
						} else
							return c1.compareTo(c2);
					} else {
						throw new ClassCastException();
					}
				}
			});
			List gNodeList = new ArrayList();
			for (int j = 0; j < gNodeListLeft.size(); j++)
				gNodeList.add(gNodeListLeft.get(j));
			for (int j = 0; j < gNodeListRight.size(); j++)
				gNodeList.add(gNodeListRight.get(j));
			NodeView adjGNodes[] = new NodeView[gNodeList.size()];
			gNodeList.toArray(adjGNodes);
			gNode.setAdjacentGNodesOut(adjGNodes);

			// incoming nodes (must sort all them in order of paths!)
			gNodeListLeft.clear();
			gNodeListRight.clear();
			DiEdge[] edgesIn = depGraph.getDiGraph().getEdgesIn(allNodes[i]);
			for (int j = 0; j < edgesIn.length; j++) {
				if (depGraph.isEdgeLeft(edgesIn[j]))
					gNodeListLeft.add((NodeView) nodesForGNodes.get(edgesIn[j].getStartNode()));
				else
					gNodeListRight.add((NodeView) nodesForGNodes.get(edgesIn[j].getStartNode()));
			}
			// Left sources sort by level ascending only; views on the same level keep their edge
			// order because Collections.sort is stable.
			Collections.sort(gNodeListLeft, new Comparator() {
				public int compare(Object o1, Object o2) {
					if (o1 instanceof NodeView && o2 instanceof NodeView) {
						NodeView g1 = (NodeView) o1;
						NodeView g2 = (NodeView) o2;
						Integer c1 = (Integer) gNodeRows.get(g1);
						Integer c2 = (Integer) gNodeRows.get(g2);
						return c1.compareTo(c2);
					} else {
						throw new ClassCastException();
					}
				}
			});
			// Right sources sort by level descending.
			Collections.sort(gNodeListRight, new Comparator() {
				public int compare(Object o1, Object o2) {
					if (o1 instanceof NodeView && o2 instanceof NodeView) {
						NodeView g1 = (NodeView) o1;
						NodeView g2 = (NodeView) o2;
						Integer c1 = (Integer) gNodeRows.get(g1);
						Integer c2 = (Integer) gNodeRows.get(g2);
						return c2.compareTo(c1);
					} else {
						throw new ClassCastException();
					}
				}
			});
			gNodeList.clear();
			for (int j = 0; j < gNodeListLeft.size(); j++)
				gNodeList.add(gNodeListLeft.get(j));
			for (int j = 0; j < gNodeListRight.size(); j++)
				gNodeList.add(gNodeListRight.get(j));
			adjGNodes = new NodeView[gNodeList.size()];
			gNodeList.toArray(adjGNodes);
			// Position in this incoming array becomes indexIn in paintImage, which sets how high
			// above the target an edge's last horizontal run lies.
			gNode.setAdjacentGNodesIn(adjGNodes);

		}
		// One gap per column plus one more for the margins.
		preferredWidth += (maxNodesOnOneLevel +1) * horizontalGap;
		if(edgesWidth > preferredWidth)
			preferredWidth = edgesWidth;
		// A 50-pixel margin plus one font height per level plus all level gaps; the unary plus has
		// no effect.
		preferredHeight = 50 + (levels.length * +calcFontHeight(currentFont) + verticalGapSum[levels.length - 1]);

		// Only presses are handled; presses outside every box are ignored in nodeClicked.
		this.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				nodeClicked(e);
			}
		});
	}

	/** EventHandler: user clicks on a node, this node becomes
	 *  the selected one and the hosting dialog gets its SDA.
	 */
	final void nodeClicked(MouseEvent e) {

		// seek component which contains current point
		NodeView clickedNode = findGNodeForPoint(e.getPoint());
		if (clickedNode == null) {
			return;
		}

		// Pressing the already selected box does nothing, so the dialog is not notified again.
		if (clickedNode.equals(gNodeForSda))
			return;

		// set normal color for old node
		gNodeForSda.setColor(normalNodeColor);
		gNodeForSda = clickedNode;
		gNodeForSda.setColor(selectedNodeColor);

		// The SDA is found by matching each graph node's name against the box label; the last
		// match wins, and with no match the dialog is not called.
		String compName = gNodeForSda.getText();
		Node nodes[] = depGraph.getDiGraph().getNodes();
		VSda newSda = null;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].getName().equals(compName))
				newSda = (VSda) (nodes[i].getUserObject());
		}
		if (newSda != null)
			hostingDialog.setNewSda(newSda);

	}

	/** find node (if any) with origin point containing p
	 */
	private NodeView findGNodeForPoint(Point p) {
		// seek component which contains current point and find its origin
		for (int i = 0; i < gNodes.length; i++) {
			for (int j = 0; j < gNodes[i].length; j++) {
				if (gNodes[i][j] != null) {
					//initialize all vars
					Point gNodePoint = gNodes[i][j].getOrigin();
					int gNodeWidth = gNodes[i][j].getWidth();
					int gNodeHeight = gNodes[i][j].getHeight();
					// Hit area is the box width and height around the origin plus 2 pixels per
					// side, shifted by the offsets; origin (100,50), width 40, height 20 accept x
					// 78..122 and y 38..62.
					int startX = offsetX + gNodePoint.x - (gNodeWidth / 2 + 2);
					int endX = offsetX + gNodePoint.x + (gNodeWidth / 2 + 2);
					int startY = offsetY + gNodePoint.y - (gNodeHeight / 2 + 2);
					int endY = offsetY + gNodePoint.y + (gNodeHeight / 2 + 2);
					if (startX <= p.x && p.x <= endX && startY <= p.y && p.y <= endY)
						return gNodes[i][j];
				}
			}
		}
		// No box contains the point.
		return null;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(preferredWidth, preferredHeight);
	}

	/** paint graph
	 */
	public void paint(Graphics g) {
		// The default painting runs first, then the graph is drawn over it.
		super.paint(g);
		paintImage(g);
	}

	/** paint graph tree visualisation
	 */
	public void paintImage(Graphics g) {
		
		// Centres the graph horizontally when the panel is wider; vertically the whole surplus
		// goes above, e.g. height 800 against 600 shifts everything down 200.
		Dimension realSize = getSize();
		Dimension prefSize = getPreferredSize();
		if(realSize.width > prefSize.width)
			offsetX = (realSize.width - prefSize.width) / 2;
		else
			offsetX = 0;
		if(realSize.height > prefSize.height)
			offsetY = realSize.height - prefSize.height;
		else
			offsetY = 0;

		// Only its length is used here, as the level count.
		Set[] nodeLevels = depGraph.getVertexOrderLevelling().getNodeLevels();

		int fontHeight = calcFontHeight(currentFont);
		int fontDesc = calcFontDesc(currentFont) + 1;
		int fontAsc = calcFontAsc(currentFont) - 1;

		// Each edge is looked up in these lists to find its lane index.
		DiEdge[] edgesL = depGraph.getLeftEdges();
		DiEdge[] edgesR = depGraph.getRightEdges();
		Node startNode = null;
		Node endNode = null;

		// plot everything vertically going from top to bottom
		// find lines between components
		// draw components
		for (int i = 0; i < maxNodesOnOneLevel; i++) {
			for (int j = 0; j < nodeLevels.length; j++) {
				if (gNodes[i][j] != null) {
					// draw components
					paintGraphicsNode(g, currentFont, gNodes[i][j], offsetX, offsetY);
					// Half the box width plus 10: distance from the source centre to the innermost
					// side lane of a long edge.
					int nodeGap = gNodes[i][j].getWidth()/2 + 10;
					int nodeX = gNodes[i][j].getOrigin().x;

					// draw the outgoing edges of this node
					startNode = (Node) gNodesForNodes.get(gNodes[i][j]);
					NodeView[] adjNodes = gNodes[i][j].getAdjacentGNodesOut();
					Color currentColor = g.getColor();
					Color lineColor;
					for (int k = 0; k < adjNodes.length; k++)
					{
						lineColor = normalLineColor;
						// An edge is highlighted when either end is the selected box.
						if(gNodes[i][j].equals(gNodeForSda) || adjNodes[k].equals(gNodeForSda) ) {
							lineColor = selectedLineColor;
						}
						g.setColor(lineColor);
						endNode = (Node) gNodesForNodes.get(adjNodes[k]);

						// one-level edge?
						boolean oneLevelEdge = false;
						// Edges spanning exactly one level get a short horizontal jog; all others
						// are routed around the side.
						if (depGraph.getVertexOrderLevelling().getLevelForNode(endNode) - depGraph.getVertexOrderLevelling().getLevelForNode(startNode) == 1)
							oneLevelEdge = true;

						// find El -> get index
						boolean left = false;
						boolean right = false;
						int leftPos = 0;
						int rightPos = 0;
						// An edge's position in its list selects its side lane; an edge found in
						// neither list falls through to right-side routing at lane 0.
						for (int l = 0; l < edgesL.length; l++) {
							if (edgesL[l].getStartNode().equals(startNode) && edgesL[l].getEndNode().equals(endNode)) {
								leftPos = l;
								left = true;
								break;
							}
						}

						// find Er -> get index
						if (left == false) {
							for (int r = 0; r < edgesR.length; r++) {
								if (edgesR[r].getStartNode().equals(startNode) && edgesR[r].getEndNode().equals(endNode)) {
									rightPos = r;
									right = true;
									break;
								}
							}
						}
						//out edges
						Point edgeStartPoint = gNodes[i][j].getEdgeStartPoint(adjNodes[k]);
						int startX = offsetX + edgeStartPoint.x;
						// Offset from the attachment point back to the box centre, so side lanes
						// are anchored at the centre rather than the attachment point.
						int diffX = nodeX - edgeStartPoint.x;
						// Adding half a font height and the descent moves the start below the
						// source box; the end is moved above the target box the same way.
						int startY = offsetY + edgeStartPoint.y + fontHeight / 2 + fontDesc;
						
						Point edgeEndPoint = adjNodes[k].getEdgeEndPoint(gNodes[i][j]);
						int endX = offsetX + edgeEndPoint.x;
						int endY = offsetY + edgeEndPoint.y - fontHeight/2 - fontDesc;
						// in edges
						int diffX2 = adjNodes[k].getOrigin().x - edgeEndPoint.x;
						
						//search my index in the incoming of my child...
						NodeView[] adjNodesIn = adjNodes[k].getAdjacentGNodesIn();
						// Defaults to k, but becomes the source's position in the target's
						// incoming list, which sets the entry height above the target.
						int indexIn = k;
						int adjNodesInLength = adjNodesIn.length;
						for(int l=0; l< adjNodesIn.length; l++)
						{
							if(adjNodesIn[l].equals(gNodes[i][j]))
							{
								indexIn = l;
								// if previous column has prev children, we need to move in-index further!
								int column = (Integer)gNodeColumns.get(adjNodes[k]);
								int row = (Integer)gNodeRows.get(adjNodes[k]);
								// When the target is in column 1 and column 0 on its level holds a
								// box, that box's incoming count is added so both boxes' entry
								// runs get distinct heights; e.g. 2 incoming there turn index 1
								// into 3.
								if(column == 1 && gNodes[0][row] != null){
									//move in-edges further down!!
									indexIn = indexIn + gNodes[0][row].getAdjacentGNodesIn().length;
									adjNodesInLength = adjNodesInLength + gNodes[0][row].getAdjacentGNodesIn().length;
								}
								else if(column == 0 && (maxNodesOnOneLevel > 1) && gNodes[1][row] != null){
									adjNodesInLength = adjNodesInLength + gNodes[1][row].getAdjacentGNodesIn().length;
								}
							}
						}						
						if (left) {
							// The rightward jog runs 8 + indexIn lanes above the target; the
							// leftward jog runs 8 + k lanes below the source.
							if (oneLevelEdge == true) {
								if (startX == endX) { // straight down
									g.drawLine(startX, startY, endX, endY);
								}
								else if (startX < endX){//draw along right side
									g.drawLine(startX, startY, startX, endY - (8 + indexIn * lineGapV));
									g.drawLine(startX, endY - (8 + indexIn * lineGapV), endX, endY - (8 + indexIn * lineGapV));
									g.drawLine(endX, endY - (8 + indexIn * lineGapV), endX, endY);
								} else {//draw along left side
									g.drawLine(startX, startY, startX, startY + 8 + k * lineGapV);//k == out_index
									g.drawLine(startX, startY + 8 + k * lineGapV, endX, startY + 8 + k * lineGapV);
									g.drawLine(endX, startY + 8 + k * lineGapV, endX, endY);
								}
							} else {
								// Down k lanes, left to a lane at nodeGap + leftPos*lineGapH left
								// of the source centre (30 and lane 2 give 50 pixels), down to the
								// entry height, then right and down into the target.
								g.drawLine(startX, startY, startX, startY + 8 + k * lineGapV);//k == out_index
								g.drawLine(startX, startY + 8 + k * lineGapV, startX + diffX - (nodeGap + leftPos * lineGapH), startY + 8 + k * lineGapV);
								g.drawLine(startX + diffX - (nodeGap + leftPos * lineGapH), startY + 8 + k * lineGapV, startX + diffX - (nodeGap + leftPos * lineGapH), endY - (8 + indexIn * lineGapV));
								g.drawLine(endX, endY, endX, endY - (8 + indexIn *lineGapV));
								g.drawLine(endX, endY - (8 + indexIn *lineGapV), startX + diffX - (nodeGap + leftPos * lineGapH), endY - (8 + indexIn *lineGapV));
							}
						} else {
							// Right-side lanes count from the other end (length - k and
							// adjNodesInLength - indexIn), so right edges stack opposite to left
							// ones.
							if (oneLevelEdge == true) {
								if (startX == endX) { // straight down
									g.drawLine(startX, startY, endX, endY);
								}
								else if (startX < endX){//draw along right side
									g.drawLine(startX, startY, startX, startY + 10 + (adjNodes.length - k) * lineGapV);
									g.drawLine(startX, startY + 10 + (adjNodes.length - k) * lineGapV, endX, startY + 10 + (adjNodes.length - k) * lineGapV);
									g.drawLine(endX, startY + 10 + (adjNodes.length - k) * lineGapV, endX, endY);
								} else {//draw along left side
									g.drawLine(startX, startY, startX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV));
									g.drawLine(startX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV), endX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV));
									g.drawLine(endX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV), endX, endY);
								}
							} else {//draw along right side, offset considered!
								int currentRightOffsetX = 0;
								// Only edges leaving column 0 are pushed past column 1.
								if(i == 0)
									currentRightOffsetX = rightOffsetX;
								g.drawLine(startX, startY, startX, startY + 10 + (adjNodes.length - k) * lineGapV);
								g.drawLine(startX, startY + 10 + (adjNodes.length - k) * lineGapV, startX +currentRightOffsetX + diffX + (nodeGap + rightPos * lineGapH), startY + 10 + (adjNodes.length - k) * lineGapV);
								g.drawLine(startX +currentRightOffsetX + diffX + (nodeGap + rightPos * lineGapH), startY + 10 + (adjNodes.length - k) * lineGapV, startX +currentRightOffsetX + diffX + (nodeGap + rightPos * lineGapH), endY - (8 + (adjNodesInLength - indexIn) * lineGapV));
								g.drawLine(endX, endY, endX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV));
								g.drawLine(endX, endY - (8 + (adjNodesInLength - indexIn) * lineGapV), startX + currentRightOffsetX + diffX + (nodeGap + rightPos * lineGapH),endY - (8 + (adjNodesInLength - indexIn) * lineGapV));
							}
						}
						// Arrowhead sits at the end point above the target box.
						drawArrow(g, endX, endY);

						g.setColor(currentColor);//restore
					}
				}
			}
		}
	}

	private void drawArrow(Graphics g, int x, int y)
	{
		// Two short strokes above the point, 3 and 5 pixels wide, form a small arrowhead.
		g.drawLine(x-1,y-1,x+1,y-1);
		g.drawLine(x-2,y-2,x+2,y-2);
	}

	// private methods

	//get sizes for current font
	private int calcFontHeight(Font font) {
		// Metrics come from the panel for the given font, so layout in the constructor and drawing
		// use the same measurements.
		FontMetrics fm = getFontMetrics(font);
		return fm.getHeight();
	}

	private int calcFontAsc(Font font) {
		FontMetrics fm = getFontMetrics(font);
		return fm.getAscent();
	}

	private int calcFontDesc(Font font) {
		FontMetrics fm = getFontMetrics(font);
		return fm.getDescent();
	}

	private int calcStringWidth(Font font, String text) {
		FontMetrics fm = getFontMetrics(font);
		return fm.stringWidth(text);
	}

	/** draw NodeView into Pic
	 */
	private void paintGraphicsNode(Graphics g, Font font, NodeView gNode, int offsetX, int offsetY) {
		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();
		String compName = gNode.getText();
		int lWidth = calcStringWidth(font, compName);
		int slen = gNode.getWidth();
		int sHeight = fm.getHeight();
		int asc = fm.getAscent();
		// The rectangle spans the column width while the text is centred by its own width, so
		// short labels sit centred in a wider box.
		int startX = gNode.getOrigin().x - slen / 2;
		int startY = gNode.getOrigin().y - sHeight / 2;
		int startXText = gNode.getOrigin().x - lWidth / 2;
		Color currentCol = g.getColor();
		g.setColor(gNode.getColor());
		// Filled in the node colour, then outlined in the previous graphics colour, padded 5
		// pixels sideways and 3 vertically.
		g.fillRect(offsetX + startX - 5, offsetY + startY - 3, slen + 10, sHeight + 6);
		g.setColor(currentCol);
		g.drawRect(offsetX + startX - 5, offsetY + startY - 3, slen + 10, sHeight + 6);

		// The baseline is the box top plus the ascent, so the text sits inside the rectangle.
		g.drawString(compName, offsetX + startXText, offsetY + startY + asc);
	}
}
