package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyGraph;
import com.sap.sdm.repo.DependencyGraphBuilder;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;

import java.util.HashSet;
import java.util.Set;

/**
 * Builder of a <code>DependencyGraph</code>.
 * 
 * @see DependencyGraph
 * 
 * 
 */

final class DependencyGraphBuilderImpl
extends DependencyGraphBuilder {

    /**
     * Registers this builder to the abstract base class.
     */
    static void registerToAbstractBuilder() {
        // Installs this implementation as the singleton behind DependencyGraphBuilder.
        setInstance(new DependencyGraphBuilderImpl());
    }


    /**
     * The node at index i holds sdas[i], and edges point from a dependent SDA to the SDA it
     * requires. An SDA that resolves its own dependency produces a self-loop edge.
     */
    public DependencyGraph buildGraph(Sda[] sdas) {
        GraphFactory factory = GraphFactory.getInstance();
        // create a node for each sda
        Node[] sdaNodes = new Node[sdas.length];
        for (int i=0; i<sdas.length; i++) {
            sdaNodes[i] = factory.createNode(null, sdas[i]);
        }
        
       // for every SDA add an edge from its node to the node of each SDA it depends on
        Set depEdges = new HashSet();
        for (int i=0; i<sdas.length; i++) {
          // determine the sda indexes it depends on
          Integer[] idxReqSdas = getIndexOfRequiredSdas(sdas[i], sdas);    
          for (int j=0; j<idxReqSdas.length; j++) {
            depEdges.add(factory.createEdge(sdaNodes[i], sdaNodes[idxReqSdas[j].intValue()]));
          }
        }
       
        // graph is finally constructed
        DiGraph graph = factory.createGraph(
                                sdaNodes, 
                                (DiEdge[]) depEdges.toArray(new DiEdge[depEdges.size()]));
 
        return new DependencyGraphImpl(graph);
    }
    
 

    /**
     * Return the indexes of those <code>Sda</code> in <code>allSdas</code>
     * this <code>sda</code> depends on.
     * @param sda <code>Sda</code> to be processed.
     * @param allSdas Collection of <code>Sda</code>s to be checked for each 
     *            resolvable dependency in <code>sda</code>.
     * @return The indexes of the <code>Sda</code> array <code>allSdas</code>. Not <code>null</code>
     */
    private Integer[] getIndexOfRequiredSdas(Sda sda, Sda[] allSdas) {
        // Every SDA in allSdas is tested against every dependency, which costs O(deps × allSdas).
        // An SDA that satisfies several dependencies is counted once through the Set.
        Dependency[] deps = sda.getDependencyArr();
        // to remove duplicates - Set is used
        Set resultSet = new HashSet();
        for (int i=0; i<deps.length; i++) {
          for (int j=0; j<allSdas.length; j++) {
            if (deps[i].isResolvableBy(allSdas[j].getComponent()))
              resultSet.add(new Integer(j));
          }
        }
        return (Integer[]) resultSet.toArray(new Integer[resultSet.size()]);        
    }    

}
