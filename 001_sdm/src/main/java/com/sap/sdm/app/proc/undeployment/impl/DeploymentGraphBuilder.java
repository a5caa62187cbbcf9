package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is a factory for <code>DeploymentGraph</code> objects.
 * 
 * 
 */
final class DeploymentGraphBuilder {
    private static final Logger log = Logger.getLogger();

    private DeploymentGraphBuilder() {}

    static DeploymentGraph build(DeplContainer deplContainer) {
		// Only SdaDeployment entries take part. Other deployment types never become graph nodes or
		// index entries.
		List unorderedSdaDepls = filterSdaDeployments(deplContainer.getAllDeployments());
		Index dependingDeploymentsIndex = buildDependingDeploymentsIndex(deplContainer, unorderedSdaDepls);
		Index requiredDeploymentsIndex = buildRequiredDeploymentsIndex(deplContainer, unorderedSdaDepls);
		// Edges run from a depending deployment to the one it requires, so the sorter can place
		// dependents before what they depend on.
		DiGraph undeploymentGraph = buildUndeploymentGraph(unorderedSdaDepls, dependingDeploymentsIndex);
		List orderedSdaDepls = DeploymentGraphSorter.sortSdaActions(undeploymentGraph);
        return new DeploymentGraph(orderedSdaDepls, dependingDeploymentsIndex, requiredDeploymentsIndex);
    }
    
    private static DiGraph buildUndeploymentGraph(List sdaDeployments, Index dependingDeploymentIndex) {
    	GraphFactory factory = GraphFactory.getInstance();
		Map sdaDeploymentsToNode = new HashMap();
		// Create the nodes of the resulting graph.
		Iterator nodeIterator = sdaDeployments.iterator();
		while(nodeIterator.hasNext()) {
			SdaDeployment depl = (SdaDeployment) nodeIterator.next();
			// The node key is the component name; the SdaDeployment itself is carried as the
			// payload.
			Node node = factory.createNode(depl.getSda().getComponent().getName(), depl);
			sdaDeploymentsToNode.put(depl, node);
		}
		// Create the edges of the resulting graph.
		LinkedList edgesList = new LinkedList();
		Iterator deplIterator = sdaDeployments.iterator();
		while(deplIterator.hasNext()) {
			SdaDeployment depl = (SdaDeployment) deplIterator.next();
			SdaDeployment[] dependingDeployments = (SdaDeployment[]) dependingDeploymentIndex.getObjectsIndexedBy(depl).toArray(new SdaDeployment[0]);
			for(int i = 0; i < dependingDeployments.length; ++i) {
				// This can be null if a depending deployment is not in the filtered list;
				// createEdge then receives a null start node.
				Node startNode = (Node) sdaDeploymentsToNode.get(dependingDeployments[i]);
				Node endNode = (Node) sdaDeploymentsToNode.get(depl);
				DiEdge edge = factory.createEdge(startNode, endNode);
				edgesList.add(edge);
			}
		}
		// Build the resulting graph.
		Node[] nodes = (Node[]) sdaDeploymentsToNode.values().toArray(new Node[sdaDeploymentsToNode.size()]);
		DiEdge[] edges = (DiEdge[]) edgesList.toArray(new DiEdge[edgesList.size()]);
		return factory.createGraph(nodes, edges);
    }
	
    /**
     * Builds an index by pairs [<code>depl</code>, <code>dddepl</code>], where <code>dddepl</code> is a deployment
     * depending on <code>depl</code>.
     * The index can be used to obtain the actions that depend on the action regarding <code>depl</code>.
     * The index contains objects of type {@link com.sap.sdm.repo.SdaDeployment}.
     * @param deplContainer The <code>DeplContainer</code> calculating the dependency index for all <code>SdaDeployment</code>s in this container. 
     * @param sdaDeployments List of <code>SdaDeployment</code> objects the dependency index should contain the dependency information for.
     * @return The index by pairs [<code>sdaDepl</code>, <code>dddsdaDepl</code>], where <code>dddsdaDepl</code> is a deployment
     * depending on <code>sdaDepl</code>.
     */
	private static Index buildDependingDeploymentsIndex(DeplContainer deplContainer, List sdaDeployments) {
		return buildDependencyIndex(deplContainer, sdaDeployments, true);
	}
	
    private static Index buildRequiredDeploymentsIndex(DeplContainer deplContainer, List sdaDeployments) {
		return buildDependencyIndex(deplContainer, sdaDeployments, false);
	}

	// Indexes depending deployments by the deployment they require, or required
	// deployments by the deployment requiring them, depending on the flag.
	private static Index buildDependencyIndex(DeplContainer deplContainer, List sdaDeployments,
			boolean buildDependingDeploymentsIndex) {
		Index result = Index.createIndex();
		for(int i = 0; i < sdaDeployments.size(); ++i) {
		    SdaDeployment sdaDepl = (SdaDeployment) sdaDeployments.get(i);
			DependencyResolution[] depResols = sdaDepl.getDependencyResolutionArr();
			for(int j = 0; j < depResols.length; ++j) {
			    // The cast assumes every resolving deployment is an SdaDeployment; any other type
			    // throws ClassCastException.
			    SdaDeployment resolvingDepl = (SdaDeployment)
			    	deplContainer.getDeployment(depResols[j].getResolvingDeploymentID());
				// true gives required to dependents, which getDependingDeployments reads. false
				// gives dependent to required, which getRequiredDeployments reads. Example: if A
				// resolves to B, true adds (B, A) and false adds (A, B).
				if(buildDependingDeploymentsIndex) {
					result.addToIndex(resolvingDepl, sdaDepl);
				} else {
					result.addToIndex(sdaDepl, resolvingDepl);
				}
			}
		}
		return result;
	}

    private static List filterSdaDeployments(Deployment[] allDeployments) {
		// The list is presized to the full input length, and the input order is kept.
		List result = new ArrayList(allDeployments.length);
		for(int i = 0; i < allDeployments.length; ++i) {
			if(allDeployments[i] instanceof SdaDeployment) {
				result.add(allDeployments[i]);
			}
		}
		return result;
	}
}
