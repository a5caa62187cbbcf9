package com.sap.sdm.gui.graph.impl;

import com.sap.sdm.gui.graph.DiGraphVertexOrdered;
import com.sap.sdm.gui.graph.NodeLevelling;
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

/**
 * Implementation class for the DiGraphVertexOrdered Interface. This class represents graphs and isn't changeable after
 * creation. Ordered laying edges are calculated using this class.
 * 
 */

final class DiGraphVertexOrderedImpl implements DiGraphVertexOrdered {
    private DiGraph graph;

    private NodeLevelling vertexOrderLevelling;

    private DiEdge[] lEdgeArr = new DiEdge[0];

    private DiEdge[] rEdgeArr = new DiEdge[0];

    private Set lEdges;

    private Set rEdges;

    private Map edgeLevelGaps;

    private Map edgeLevelGapsPosDiffs;

    /**
     * Constructor generates this structure.
     * 
     * @param graph A graph to wrap.
     */
    DiGraphVertexOrderedImpl(DiGraph graph) {
        this.graph = graph;

        vertexOrder();
    }

    /**
     * Returns the wrapped graph.
     * 
     * @return The graph.
     */
    public DiGraph getDiGraph() {
        return graph;
    }

    /**
     * Returns the node levelling calculated from the vertex ordering with the fewest crossings.
     * 
     * @return A node levelling.
     */
    public NodeLevelling getVertexOrderLevelling() {
        return vertexOrderLevelling;
    }

    /**
     * Returns the edges of the left group, sorted by their level gap.
     * 
     * @return An array with the left edges.
     */
    public DiEdge[] getLeftEdges() {
        return lEdgeArr;
    }

    /**
     * Returns the edges of the right group, sorted by their level gap.
     * 
     * @return An array with the right edges.
     */
    public DiEdge[] getRightEdges() {
        return rEdgeArr;
    }

    /**
     * Returns true when the edge is in the left side path group.
     * 
     * @param edge An edge.
     * @return true if the edge is a left edge, false if not.
     */
    public boolean isEdgeLeft(DiEdge edge) {
        if (lEdges.contains(edge)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns true when the edge is in the right side path group.
     * 
     * @param edge An edge.
     * @return true if the edge is a right edge, false if not.
     */
    public boolean isEdgeRight(DiEdge edge) {
        if (rEdges.contains(edge)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Ordering of the vertexes to decrease the number of crossings.
     * 
     */
    private void vertexOrder() {

        DiEdge edges[] = graph.getEdges();
        Node nodes[] = graph.getNodes();
        // Upper bound on crossings: with n edges there are fewer than n*n pairs, so any real count
        // is below this start value and the first numbering always wins.
        int minNumCrossings = edges.length * edges.length + 1;
        int minNumCrossingsLR = minNumCrossings;
        lEdges = new HashSet();
        rEdges = new HashSet();
        List nnList = new ArrayList();
        NodeNumbering nnArr[] = NodeNumberingProcessorImpl.getInstance().vertexOrders(graph);
        // The exact ordering is only computed for up to 10 nodes, and it is placed first in the
        // list so it wins ties against the heuristic orders.
        if (nodes.length <= 10) {
            NodeNumbering nnExact = NodeNumberingProcessorImpl.getInstance().vertexOrderExact(graph);
            nnList.add(nnExact);
        }
        NodeNumbering bestNumbering = null;
        for (int i = 0; i < nnArr.length; i++)
            nnList.add(nnArr[i]);
        nnArr = new NodeNumbering[nnList.size()];
        nnList.toArray(nnArr);
        Map nodeNumbersVO = null;
        for (int l = 0; l < nnArr.length; l++) {

            Map vertexOrderNumbers = nnArr[l].getAllNodeNumbers();

            int crossings = calcNumberOfCrossings(vertexOrderNumbers);

            // A plain ordering without grouping is kept only if it beats both the best total count
            // and the best grouped count; it leaves lEdges and rEdges as they were.
            if (crossings < minNumCrossings) {
                minNumCrossings = crossings;
                if (crossings < minNumCrossingsLR) {
                    nodeNumbersVO = new HashMap(vertexOrderNumbers);
                    minNumCrossingsLR = crossings;
                    bestNumbering = nnArr[l];

                }
            }

            // at first optimal crossing can be a complete left to right pathgrouping:
            Set edgesL = new HashSet();
            Set edgesR = new HashSet();
            // Greedy assignment: each edge is tried in the left group, then in the right, and kept
            // where the count over both groups is lower; ties go to the right.
            for (int i = 0; i < edges.length; i++) {
                edgesL.add(edges[i]);

                int numCrossingsL = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                edgesL.remove(edges[i]);
                edgesR.add(edges[i]);

                int numCrossingsR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                if (numCrossingsL < numCrossingsR) {
                    edgesR.remove(edges[i]);
                    edgesL.add(edges[i]);
                }

            }
            int numCrossingsLR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

            // Strict less-than, so on equal counts the earlier numbering and grouping stay chosen.
            if (numCrossingsLR < minNumCrossingsLR) {
                minNumCrossingsLR = numCrossingsLR;
                lEdges = new HashSet(edgesL);
                rEdges = new HashSet(edgesR);
                nodeNumbersVO = new HashMap(vertexOrderNumbers);
                bestNumbering = nnArr[l];
            }

            // second alternative is right to left pathgrouping:

            edgesL = new HashSet();
            edgesR = new HashSet();
            // Same greedy pass in reverse edge order, which can give a different grouping since
            // each decision depends on the edges placed before.
            for (int i = edges.length - 1; i >= 0; i--) {
                edgesL.add(edges[i]);

                int numCrossingsL = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                edgesL.remove(edges[i]);
                edgesR.add(edges[i]);

                int numCrossingsR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                if (numCrossingsL < numCrossingsR) {
                    edgesR.remove(edges[i]);
                    edgesL.add(edges[i]);
                }

            }
            numCrossingsLR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

            if (numCrossingsLR < minNumCrossingsLR) {
                minNumCrossingsLR = numCrossingsLR;
                lEdges = new HashSet(edgesL);
                rEdges = new HashSet(edgesR);
                nodeNumbersVO = new HashMap(vertexOrderNumbers);
                bestNumbering = nnArr[l];
            }

            // further path groupings: on equal crossings the edges alternate between the two groups.

            // first alternative: right to left
            edgesL = new HashSet();
            edgesR = new HashSet();
            // On a tie the first edge goes right and flips direction to -1, the next tied edge
            // goes left and flips back, so tied edges alternate between groups.
            int direction = 1;
            for (int i = edges.length - 1; i >= 0; i--) {
                edgesL.add(edges[i]);

                int numCrossingsL = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                edgesL.remove(edges[i]);
                edgesR.add(edges[i]);

                int numCrossingsR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                if (numCrossingsL < numCrossingsR) {
                    edgesR.remove(edges[i]);
                    edgesL.add(edges[i]);

                }
                else {
                    // Here a tie does not default to the right group; the alternation decides
                    // instead.
                    if (numCrossingsR == numCrossingsL) {
                        if (direction == 1) {
                            direction = -1;
                            continue;
                        }
                        edgesR.remove(edges[i]);
                        edgesL.add(edges[i]);
                        direction = 1;
                    }
                }

            }
            numCrossingsLR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

            if (numCrossingsLR < minNumCrossingsLR) {
                minNumCrossingsLR = numCrossingsLR;

                lEdges = new HashSet(edgesL);
                rEdges = new HashSet(edgesR);
                nodeNumbersVO = new HashMap(vertexOrderNumbers);

                bestNumbering = nnArr[l];
            }

            // second alternative: left to right, continuing the alternation state of the first one
            edgesL = new HashSet();
            edgesR = new HashSet();

            // direction is not reset, so this pass continues the alternation left over from the
            // previous pass.
            for (int i = 0; i < edges.length; i++) {
                edgesL.add(edges[i]);

                int numCrossingsL = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                edgesL.remove(edges[i]);
                edgesR.add(edges[i]);

                int numCrossingsR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

                if (numCrossingsL < numCrossingsR) {
                    edgesR.remove(edges[i]);
                    edgesL.add(edges[i]);
                }
                else {
                    if (numCrossingsR == numCrossingsL) {
                        if (direction == 1) {
                            direction = -1;

                            continue;
                        }
                        edgesR.remove(edges[i]);
                        edgesL.add(edges[i]);
                        direction = 1;
                    }
                }

            }
            numCrossingsLR = calcNumberOfCrossings(vertexOrderNumbers, edgesL, edgesR);

            if (numCrossingsLR < minNumCrossingsLR) {
                minNumCrossingsLR = numCrossingsLR;
                lEdges = new HashSet(edgesL);
                rEdges = new HashSet(edgesR);
                nodeNumbersVO = new HashMap(vertexOrderNumbers);
                bestNumbering = nnArr[l];
            }

        }

        // Reached when no grouped ordering ever beat the ungrouped best, e.g. a graph without
        // crossings or without edges; every edge then goes right so each edge belongs to exactly
        // one group.
        if (lEdges.isEmpty() && rEdges.isEmpty()) {
            // no path grouping was chosen: put all edges in the right group
            for (int i = 0; i < edges.length; i++) {
                rEdges.add(edges[i]);
            }
        }

        // This first levelling is overwritten on the next lines; orderedOptLevelling receives this
        // object, whose lEdges and rEdges are already set.
        vertexOrderLevelling = NodeLevellingProcessorImpl.getInstance().orderedLevelling(bestNumbering);
        NodeLevelling vertexOrderLevelling2 = NodeLevellingProcessorImpl.getInstance().orderedOptLevelling(bestNumbering,
                this);

        this.vertexOrderLevelling = vertexOrderLevelling2;

        List lEdgesList = new ArrayList();
        edgeLevelGaps = new HashMap();
        edgeLevelGapsPosDiffs = new HashMap();
        // Level gap and position difference are computed per edge from the final levelling so the
        // comparators can sort by them.
        for (Iterator lEdgesIt = lEdges.iterator(); lEdgesIt.hasNext();) {
            DiEdge currentEdge = (DiEdge) lEdgesIt.next();
            int levelOfEdgeEndNode = vertexOrderLevelling.getLevelForNode(currentEdge.getEndNode());
            int levelOfEdgeStartNode = vertexOrderLevelling.getLevelForNode(currentEdge.getStartNode());
            edgeLevelGaps.put(currentEdge, new Integer(levelOfEdgeEndNode - levelOfEdgeStartNode));
            int posOnLevelEndNode = vertexOrderLevelling.getPosOnLevel(currentEdge.getEndNode());
            int posOnLevelStartNode = vertexOrderLevelling.getPosOnLevel(currentEdge.getStartNode());
            edgeLevelGapsPosDiffs.put(currentEdge, new Integer(posOnLevelEndNode - posOnLevelStartNode));
            lEdgesList.add(currentEdge);
        }
        // Sort order: by level gap ascending; only when both gaps are 1 is the position difference
        // on the levels compared instead. Example: gaps 1 and 1 with position differences 2 and -1
        // put the second edge first.
        Collections.sort(lEdgesList, new Comparator() {

            public int compare(Object o1, Object o2) {
                // Both comparators assume every edge has an entry in edgeLevelGaps, otherwise
                // intValue fails on null.
                if (!(o1 instanceof DiEdge) || !(o2 instanceof DiEdge)) {
                    throw new ClassCastException();
                }
                DiEdge e1 = (DiEdge) o1;
                DiEdge e2 = (DiEdge) o2;
                Integer c1 = (Integer) edgeLevelGaps.get(e1);
                Integer c2 = (Integer) edgeLevelGaps.get(e2);
                if (c1.intValue() == 1 && c2.intValue() == 1) {
                    Integer p1 = (Integer) edgeLevelGapsPosDiffs.get(e1);
                    Integer p2 = (Integer) edgeLevelGapsPosDiffs.get(e2);
                    return p1.compareTo(p2);
                }
                return c1.compareTo(c2);
            }

        });
        lEdgeArr = new DiEdge[lEdgesList.size()];
        lEdgesList.toArray(lEdgeArr);

        List rEdgesList = new ArrayList();
        // edgeLevelGaps is rebuilt for the right group, while edgeLevelGapsPosDiffs keeps the left
        // entries too; each edge lies in one group, so entries do not clash.
        edgeLevelGaps = new HashMap();
        for (Iterator rEdgesIt = rEdges.iterator(); rEdgesIt.hasNext();) {
            DiEdge currentEdge = (DiEdge) rEdgesIt.next();
            int levelOfEdgeEndNode = vertexOrderLevelling.getLevelForNode(currentEdge.getEndNode());
            int levelOfEdgeStartNode = vertexOrderLevelling.getLevelForNode(currentEdge.getStartNode());
            edgeLevelGaps.put(currentEdge, new Integer(levelOfEdgeEndNode - levelOfEdgeStartNode));
            int posOnLevelEndNode = vertexOrderLevelling.getPosOnLevel(currentEdge.getEndNode());
            int posOnLevelStartNode = vertexOrderLevelling.getPosOnLevel(currentEdge.getStartNode());
            edgeLevelGapsPosDiffs.put(currentEdge, new Integer(posOnLevelEndNode - posOnLevelStartNode));
            rEdgesList.add(currentEdge);
        }
        Collections.sort(rEdgesList, new Comparator() {

            public int compare(Object o1, Object o2) {
                if (!(o1 instanceof DiEdge) || !(o2 instanceof DiEdge)) {
                    throw new ClassCastException();
                }
                DiEdge e1 = (DiEdge) o1;
                DiEdge e2 = (DiEdge) o2;
                Integer c1 = (Integer) edgeLevelGaps.get(e1);
                Integer c2 = (Integer) edgeLevelGaps.get(e2);
                if (c1.intValue() == 1 && c2.intValue() == 1) {
                    Integer p1 = (Integer) edgeLevelGapsPosDiffs.get(e1);
                    Integer p2 = (Integer) edgeLevelGapsPosDiffs.get(e2);
                    return p1.compareTo(p2);
                }
                return c1.compareTo(c2);
            }

        });
        rEdgeArr = new DiEdge[rEdgesList.size()];
        rEdgesList.toArray(rEdgeArr);
        this.vertexOrderLevelling = vertexOrderLevelling2;

    }

    /**
     * Calculation of the number of crossings in the vertex-ordering over all edges of the graph.
     * 
     * @param vertexOrderMap Map of nodes and their positions.
     * @return a number of crossings.
     */
    private int calcNumberOfCrossings(Map vertexOrderMap) {

        DiEdge edges[] = graph.getEdges();
        int crossings = 0;
        int count = 0;
        for (int i = 0; i < edges.length; i++) {
            for (int j = i + 1; j < edges.length; j++) {

                DiEdge edge1 = edges[i];
                DiEdge edge2 = edges[j];
                count++;
                // Every start and end node must have a number in the map, otherwise unboxing fails
                // on null.
                int numberA = ((Integer) vertexOrderMap.get(edge1.getStartNode())).intValue();
                int numberB = ((Integer) vertexOrderMap.get(edge1.getEndNode())).intValue();
                int numberC = ((Integer) vertexOrderMap.get(edge2.getStartNode())).intValue();
                int numberD = ((Integer) vertexOrderMap.get(edge2.getEndNode())).intValue();
                if ((numberA < numberC && numberC < numberB && numberB < numberD)
                        || (numberC < numberA && numberA < numberD && numberD < numberB)) {
                    crossings++;
                }
            }

        }
        return crossings;

    }

    /**
     * Calculation of the number of crossings in the vertex-ordering. Crossings are counted only between edges of the
     * same set.
     * 
     * @param vertexOrderMap Map of nodes and their positions.
     * @return a number of crossings.
     * @param e1 A set of edges.
     * @param e2 A set of edges.
     */
    private int calcNumberOfCrossings(Map vertexOrderMap, Set e1, Set e2) {

        int crossings = 0;
        crossings += calcNumberOfCrossings(vertexOrderMap, e1);
        crossings += calcNumberOfCrossings(vertexOrderMap, e2);
        return crossings;

    }

    /**
     * Calculation of the number of crossings in the vertex-ordering.
     * 
     * @param vertexOrderMap Map of nodes and their positions.
     * @return a number of crossings.
     * @param edges1 A set of edges.
     */
    private int calcNumberOfCrossings(Map vertexOrderMap, Set edges1) {

        int crossings = 0;
        int count = 0;
        DiEdge[] edges = new DiEdge[edges1.size()];
        edges1.toArray(edges);
        for (int i = 0; i < edges.length; i++) {
            for (int j = i + 1; j < edges.length; j++) {

                DiEdge edge1 = edges[i];
                DiEdge edge2 = edges[j];
                count++;

                int numberA = ((Integer) vertexOrderMap.get(edge1.getStartNode())).intValue();
                int numberB = ((Integer) vertexOrderMap.get(edge1.getEndNode())).intValue();
                int numberC = ((Integer) vertexOrderMap.get(edge2.getStartNode())).intValue();
                int numberD = ((Integer) vertexOrderMap.get(edge2.getEndNode())).intValue();
                if ((numberA < numberC && numberC < numberB && numberB < numberD)
                        || (numberC < numberA && numberA < numberD && numberD < numberB)) {
                    crossings++;
                }
            }

        }
        return crossings;

    }

}
