package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DependencyCycle;
import com.sap.sdm.repo.DependencyGraph;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of <code>DependencyGraph</code>.<br>
 * An object of this class represents a dependency graph. Each node in this
 * graph represents an SDA and each edge is a dependency between two 
 * nodes or SDAs. 
 * <br>
 * This class wraps a directed graph internally and adds specific 
 * functionality as specified by <code>DependencyGraph</code>, but delegates 
 * to <code>DiGraph</code> as needed.
 * <p>
 * <b>Example:</b><br>
 * <pre>
 * DependencyGraph graph = ...
 * 
 * graph.getSdasNoDependencies();
 * </pre>
 * </p>
 *
 * <br>
 * @see com.sap.sdm.util.graph.DiGraph
 * @see com.sap.sdm.util.graph.Node
 *
 */
final class DependencyGraphImpl
implements DependencyGraph {
    
    /**
     * Graph.<br>
     * Not <code>null</code>, set by the constructor.
     */
    private final DiGraph graph;
    
    /**
     * Constructor of this class instantiates an object of this class based
     * on the <code>DiGraph</code> specified as parameter. 
     * 
     * @param graph Graph to be used for this dependency graph. Not <code>null</code>.
     */
    DependencyGraphImpl(DiGraph graph) {
      // The graph is not copied, so later changes to it show through this object.
      this.graph = graph;
    }

    /**
     * Returns all <code>Sda</code>s in this graph. These are represented by the 
     * nodes of the underlying graph "<code>graph</code>" class.
     * 
     * @return Objects of type <code>Sda[]</code> (one each for this graph), never <code>null</code>.
     */
    public Sda[] getSdas() {
      // all nodes are returned as sda
      Node[] nodes = graph.getNodes();
      return nodesToSdas(nodes);
    }


    /**
     * Returns all Sdas in this graph that have no dependencies, i.e. there is no
     * outgoing edge of the corresponding nodes. This is realized in the underlying graph
     * class as "<code>drain Nodes</code>".
     * 
     * @return An array of type <code>Sda[]</code>, never <code>null</code>.
     */
    public Sda[] getSdasNoDependencies() {
      // Drain nodes have no outgoing edge. Since edges run from dependent to required SDA, these
      // SDAs require nothing within the graph.
      Node[] nodes = graph.getDrainNodes();
      return nodesToSdas(nodes);
    }


    /**
     * Checks whether the graph contains cyclic dependencies.
     *
     * @return <code>true</code> if cycles exist, <code>false</code> otherwise.
     */
    public boolean containsCycles() {
      // get the answer from the underlying graph class
      return !graph.isAcyclic();
    }


    /**
     * This method returns strongly connected sets of <code>Sda</code>s in the 
     * graph. Every <code>Sda</code> depends indirectly on every other <code>Sda</code>
     * in the same set according to the current dependency graph. <br><br>
     * If this graph does not contains cycles, the method returns an array of length 0.
     * See {@link DependencyGraph#containsCycles 
     * DependencyGraph.containsCycles} for further details.<br>
     * The list of included Sdas is not sorted here !!
     * @return Array of <code>DependencyCycle</code>s. Cycles are listed in
     *         arbitrary order. Never <code>null</code>.
     */
    public DependencyCycle[] getCycles() {
      // delegate to the underlying graph
      Set[] cycleSets = graph.getCycles();
      // The SDA order inside each cycle is lost because DependencyCycleImpl stores its elements in
      // a HashSet.
      DependencyCycle[] result = new DependencyCycle[cycleSets.length];
      for (int i=0; i<result.length; i++) {
          // create a list <Sda>
          Iterator nodeIter = cycleSets[i].iterator();
          List sdaList = new ArrayList();
          while (nodeIter.hasNext()) {
              sdaList.add(((Node)nodeIter.next()).getUserObject());
          }
          result[i] = new DependencyCycleImpl(sdaList);
      }
      return result;
    }


    /**
     * Construct a subgraph of the dependency graph without
     * the <code>Sda</code> <code>withoutSda</code> and, depending on the flag
     * <code>withoutDepending</code>, without all <code>Sda</code>s that depend on it.
     * 
     * @param withoutSda <code>Sda</code> to be excluded from the resulting graph,
     *        not <code>null</code>.
     * @param withoutDepending If <code>true</code>, then all <code>Sda</code>s which depend
     *        on <code>withoutSda</code> are also excluded.
     * @return The constructed Graph as a subset of this dependency graph.
     */
    public DependencyGraph buildSubGraph(Sda withoutSda, boolean withoutDepending) {
      // The Set keeps an SDA reachable along several dependency paths from being removed twice.
      Set sdasToBeRemovedSet = new HashSet(); // here we collect all sdas which needs to be eliminated
      sdasToBeRemovedSet.add(withoutSda); // withoutSda surely needs to be excluded
      if (withoutDepending) {
          sdasToBeRemovedSet.addAll(Arrays.asList(getDependingSdasRecursively(withoutSda)));
      }
    
      Sda[] sdasToBeRemoved = ((Sda[])sdasToBeRemovedSet.toArray(new Sda[sdasToBeRemovedSet.size()]));
      
      // create the subgraph step by step, removing one node per step
      DiGraph resultingGraph = this.graph;
      for (int i=0; i<sdasToBeRemoved.length; i++) {
          // An SDA missing from this graph gives whatever getNodeForUserObject returns for an
          // unknown object; that value is then passed to constructSubgraph.
          Node sdaNode = this.graph.getNodeForUserObject(sdasToBeRemoved[i]);
          // the next subgraph is constructed
          resultingGraph = resultingGraph.constructSubgraph(sdaNode);
      }
      return new DependencyGraphImpl(resultingGraph);
    }


    /**
     * Determine all <code>Sda</code>s that depend on <code>sda</code>
     * directly according to this <code>DependencyGraph</code>.
     * 
     * @param sda <code>Sda</code> about there dependencies, may not 
     *        be <code>null</code>.
     * @return All <code>Sda</code> that depend directly on the given <code>sda</code>, 
     *         never <code>null</code>.
     */
    private Sda[] getDependingSdas(Sda sda) {
        Node sdaNode = graph.getNodeForUserObject(sda);
        // Incoming edges come from the SDAs that require this one, because edges run from
        // dependent to required SDA.
        Node[] nodes = this.graph.getAdjacentNodesIn(sdaNode);
        return nodesToSdas(nodes);
    }
  
    
    /**
     * Converts an array of <code>Node</code>s into <code>Sda</code>s.
     * 
     * @param nodes An array to be converted, not <code>null</code>. Every element of
     *        this array has to be not <code>null</code> and hold an <code>Sda</code>.
     * @return Converted array of <code>Sda</code>, with same length as <code>nodes</code>,
     *         never <code>null</code>.
     */
    private Sda[] nodesToSdas(Node[] nodes) {
        Sda[] result = new Sda[nodes.length];
        for (int i=0; i<result.length; i++) {
            result[i] = (Sda)
                            nodes[i].getUserObject(); // will throw NPE or cast exception
        }
        return result;
    }
    
    
    /**
     * Determine recursively all sdas that depend directly or indirectly on <code>sda</code>.
     * 
     * @param sda Root <code>Sda</code> of the search, may not be <code>null</code>.
     * @return An array of varying length of <code>Sda</code> objects that depend recursively
     *         (directly or indirectly) on <code>sda</code>. Never <code>null</code>.
     */
    private Sda[] getDependingSdasRecursively(Sda sda) {
        // The result set doubles as the visited set, so every SDA is expanded only once,
        // even when dependency cycles or shared dependents are reachable from sda.
        Set resultSet = new HashSet(); // prevents duplicates
        List toVisit = new ArrayList(Arrays.asList(getDependingSdas(sda)));
        while (!toVisit.isEmpty()) {
          Sda current = (Sda) toVisit.remove(toVisit.size() - 1);
          if (resultSet.add(current)) {
            toVisit.addAll(Arrays.asList(getDependingSdas(current)));
          }
        }
        return (Sda[]) resultSet.toArray(new Sda[resultSet.size()]);
    }



}
