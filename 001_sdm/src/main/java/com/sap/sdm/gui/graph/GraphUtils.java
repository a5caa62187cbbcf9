package com.sap.sdm.gui.graph;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reusable utility (helper) methods in connection with Graphs.
 */

public final class GraphUtils {
	
	/** A private constructor that disables standard constructor. */
	private GraphUtils() {}
	//---------------------------------
	
	
	/**
	 * <b>Builds a deployment graph.</b>
	 * <br>
	 * VDeployment is defined as VSda and its depencies
	 *
	 * @param sda
	 *      sda content to build graph
	 *      all informations about dependies are taken from this
	 *      content
	 *
	 * @param repo
	 *      the repository that provides the deployments
	 *
	 * @param maxLevel
	 *      the maximum recursion level for this graph
	 */
	public static DiGraph buildDeplGraph( VSda sda, VRepository repo, int maxLevel ) {

		// The results of this call and the next are discarded; the graph is built only from the
		// dependency data read in handleDepChilds.
		repo.getDeploymentContainer().getDeployment( sda );

		sda.getDependencyArr();

		// create graph (unordered!)
		Set nodeSet = new HashSet();
		Set edgeSet = new HashSet();

		// create first vertex for source sda
		Node node = GraphFactory.getInstance().createNode( sda.getComponent().getName(), sda );
		nodeSet.add( node );
		// Level 0 is the source sda, and recursion stops before reaching maxLevel.
		handleDepChilds( node, sda, nodeSet, edgeSet, repo, 0, maxLevel );

		// convert node and edge set to arrays
		Node[] nodeArr = new Node[ nodeSet.size() ];
		DiEdge[] edgeArr = new DiEdge[ edgeSet.size() ];
		nodeSet.toArray(nodeArr);
		edgeSet.toArray(edgeArr);

		DiGraph diGraph = GraphFactory.getInstance().createGraph( nodeArr, edgeArr );

		return diGraph;
	}
	
	
	// *************************************************************************
	// *************************************************************************
    
    //------------------------------------------------------------------------
    public static DiGraphVertexOrdered buildDeplGraph2(  VSda sda, VRepository repo, int maxDepth ) {
        
        // first build global complete graph
        DiGraph cGraph = buildCompleteDeplGraph( repo );
        
        // buildCompleteDeplGraph leaves out unconnected deployments, so an sda without
        // dependencies gets no node here.
        Node node = cGraph.getNodeForUserObject( sda );
        
        // node is not in the graph: return a graph with this single node
        if( node == null ) {
            Node[] nodes = { GraphFactory.getInstance().createNode( sda.getComponent().getName(), sda ) };
            
            return GraphFactoryGUI.getInstance().createGraphVertexOrdered(
                GraphFactory.getInstance().createGraph( nodes, new DiEdge[0] )
            );
        }
        
        // adjacent nodes
        Node[] nodesIn = cGraph.getAdjacentNodesIn(node);
        Node[] nodesOut = cGraph.getAdjacentNodesOut(node);
        
        //--------
        // build node set
        Set nodeSet = new HashSet();
        nodeSet.add(node);
        // Level 1 always contains the sda and its direct neighbours in both directions, even when
        // maxDepth is 1 or less.
        for( int i=0; i<nodesIn.length; ++i ) {
            nodeSet.add( nodesIn[i] );
        }
        for( int i=0; i<nodesOut.length; ++i ) {
            nodeSet.add( nodesOut[i] );
        }
        
        // extend node set more than level "1" if given
        int currentDepth = 1;
        int addedForDepth = 1;
        // Each pass adds neighbours of every node found so far. The loop stops at maxDepth or when
        // a pass adds nothing new, so cycles end it. With maxDepth 3 there are at most two passes
        // after level 1.
        while( 
            ( currentDepth < maxDepth )  &&
            ( addedForDepth > 0 )
        ){
            addedForDepth = 0;
            ++currentDepth;
            
            // use dummy set for an temporary save for nodes, that should be added,
            // so the node set is not modified while it is iterated
            Set dummySet = new HashSet();
            // New nodes go into dummySet because adding to nodeSet while iterating it would throw
            // ConcurrentModificationException.
            Iterator nodeSetIt = nodeSet.iterator();
            while( nodeSetIt.hasNext() ) {
                Node currentNode = (Node) nodeSetIt.next();
                
                // determine the adjacent nodes and add them to dummySet first
                
                // adjacent nodes
                nodesIn = cGraph.getAdjacentNodesIn(currentNode);
                nodesOut = cGraph.getAdjacentNodesOut(currentNode);
                
                for( int i=0; i<nodesIn.length; ++i ) {
                    dummySet.add( nodesIn[i] );
                }
                for( int i=0; i<nodesOut.length; ++i ) {
                    dummySet.add( nodesOut[i] );
                }
            }
            
            // get maybe added for the next level
            if( nodeSet.addAll(dummySet) ) {
                // addAll returns true only when nodeSet grew, and that is what keeps the loop
                // running.
                ++addedForDepth;
            }
        }
        
        //--------
        // build edge set
        DiEdge[] cEdges = cGraph.getEdges();
        Set edgeSet = new HashSet();
        
        // add all edges
        for( int i=0; i<cEdges.length; ++i ) {
            edgeSet.add( cEdges[i] );
        }
        
        // remove edges with nodes that are not in node set
        for( int i=0; i<cEdges.length; ++i ) {
            
            // Only edges with both ends inside the node set are kept, giving the subgraph induced
            // by the collected nodes.
            if( ! ( nodeSet.contains(cEdges[i].getStartNode()) && nodeSet.contains(cEdges[i].getEndNode()) ) ) {
                edgeSet.remove(cEdges[i]);
            }
        }
        
        //--------
        // build graph
        Node[] nodeArr = new Node[nodeSet.size()];
        nodeSet.toArray(nodeArr);
        
        DiEdge[] edgeArr = new DiEdge[edgeSet.size()];
        edgeSet.toArray(edgeArr);
        
        DiGraph diGraph = GraphFactory.getInstance().createGraph( nodeArr, edgeArr );
        
        //-------------------
        // build vertex ordered graph
        return GraphFactoryGUI.getInstance().createGraphVertexOrdered( diGraph );
    }

	// *************************************************************************
	// *************************************************************************


	
	//------------------------------------------------------------------------
	/**
	 * Builds a complete deployment graph on VDeployment level for provided
	 * repository container.
	 * The sdas are represented by nodes.
	 * All vertices are concatened by dependencies.
	 * Vertices without any link are not in the graph!
	 *
	 * @param repo
	 *		the repository container
	 */
	static DiGraph buildCompleteDeplGraph( VRepository repo ) {
		
		// Every node is keyed by its deployment so the edge loop below can find it again.
		VDeployment[] sdaDeployments = repo.getDeploymentContainer().getAllSdaDeployments();
		
		// create nodes first
		List			nodeList = new ArrayList();
		// add this to map for easier processing
		Map			nodesForDeployments = new HashMap();
		for( int i=0; i<sdaDeployments.length; ++i ) {
			Node node = GraphFactory.getInstance().createNode(
				sdaDeployments[i].getSdu().getComponent().getName(),
				(VSda) sdaDeployments[i].getSdu()
			);
			nodeList.add( node );
			nodesForDeployments.put( sdaDeployments[i], node );
		}
		
		// create edges - if cross-deployment dependency
		Set				edgeSet = new HashSet();
		// The edge search compares every dependency with every deployment, O(deployments squared
		// times dependencies).
		for( int i=0; i<sdaDeployments.length; ++i ) {
			VDependency[] depArr = ((VSda) sdaDeployments[i].getSdu()).getDependencyArr();
			
			// for each dependency check which is the depending deployment
			for( int j=0; depArr != null && j<depArr.length; ++j ) {
				String compName = depArr[j].getName();
				String compVendor = depArr[j].getVendor();
				
				// check for each deployment if name and vendor is the same
				for( int k=0; k<sdaDeployments.length; ++k ) {
					String sdaDeplCompName = sdaDeployments[k].getSdu().getComponent().getName();
					String sdaDeplCompVendor = sdaDeployments[k].getSdu().getComponent().getVendor();
					
					// A dependency matches a deployment only if both name and vendor are equal. An
					// edge runs from the depending deployment to the one it depends on, and every
					// matching deployment gets an edge.
					if( compName.equals( sdaDeplCompName ) && compVendor.equals( sdaDeplCompVendor ) ) {
						// create edge between these two
						Node startNode = (Node) nodesForDeployments.get(sdaDeployments[i]);
						Node endNode = (Node) nodesForDeployments.get(sdaDeployments[k]);
						
						DiEdge edge = GraphFactory.getInstance().createEdge(
							startNode, endNode
						);
						// Duplicate edges collapse only if DiEdge defines equality.
						edgeSet.add( edge );
					}
				}
			}
		}
		// put it to an array
		DiEdge[] edgeArr = new DiEdge[ edgeSet.size() ];
		edgeSet.toArray(edgeArr);
		
		// throw nodes without edges out of the list
		List nodeDeletionList = new ArrayList();
		Iterator nodeIt = nodeList.iterator();
		while( nodeIt.hasNext() ) {
			Node node = (Node) nodeIt.next();
			boolean used = false;
			
			for( int i=0; i<edgeArr.length; ++i ) {
				if( edgeArr[i].getStartNode().equals( node ) || edgeArr[i].getEndNode().equals( node ) ) {
					// use node
					used = true;
					break;
				}
			}
			// A deployment with no incoming or outgoing edge is dropped, so an isolated sda is
			// absent from the complete graph.
			if( !used ) {
				nodeDeletionList.add( node );
			}
		}
		// remove the unused nodes
		nodeList.removeAll( nodeDeletionList );
		
		Node[] nodeArr = new Node[ nodeList.size() ];
		nodeList.toArray(nodeArr);
		
		// create graph
		DiGraph diGraph = GraphFactory.getInstance().createGraph(
			nodeArr, edgeArr
		);
		
		return diGraph;
	}

    //------------------------------------------------------------------------
	/**
	 * Handles the childs and parents in the recursive deployment graph build process.
	 * See <code>buildDeplGraph()</code>
	 * <br>
	 * This method is recursive.
	 *
	 * @param node
	 * @param sda
	 * @param nodeSet
	 * @param edgeSet
	 * @param repo
	 * @param currentLevel
     *		the recursion level currently processed
	 * @param maxLevel
     *		the maximum allowed recursion level for this graph
	 */
    private static void handleDepChilds(
        Node node, VSda sda, Set nodeSet, Set edgeSet, VRepository repo, int currentLevel, int maxLevel
	) {

		VDependency[] depArr = sda.getDependencyArr();
		// A null dependency array ends this branch; a null array of another deployment yields no
		// children from it.
		if( depArr == null ) {
			return;
		}

		// build 2nd level
		VDeployment[] sdaDeployments = repo.getDeploymentContainer().getAllSdaDeployments();

        String compName = sda.getComponent().getName();
		String compVendor = sda.getComponent().getVendor();

		// ----------------------------
		// check for each deployment if name and vendor is the same
		for( int i=0; i<sdaDeployments.length; ++i ) {

            VSda depSda = (VSda) sdaDeployments[i].getSdu();
            VDependency[] depSdaDepArr = depSda.getDependencyArr();

			String sdaDeplCompName = depSda.getComponent().getName();
			String sdaDeplCompVendor = depSda.getComponent().getVendor();

			// child deployments: deployments that depend on this sda
			for( int j=0; depSdaDepArr != null && j<depSdaDepArr.length; ++j ) {
				// A child is any deployment listing this sda's name and vendor as a dependency.
				// Its edge points from the child to this node.
				if( compName.equals( depSdaDepArr[j].getName() ) && compVendor.equals( depSdaDepArr[j].getVendor() ) ) {

					// create new node
					Node newNode  = GraphFactory.getInstance().createNode(
						sdaDeplCompName,
						(VSda) sdaDeployments[i].getSdu()
					);
					// create the edge between the nodes
					DiEdge newEdge = GraphFactory.getInstance().createEdge( newNode, node );

					// add them to the respective list
					edgeSet.add( newEdge );
					nodeSet.add( newNode );

					// call recursive - one level more ... (carefully!)
                    if( ( currentLevel + 1 ) < maxLevel ) {
                        handleDepChilds( newNode, depSda, nodeSet, edgeSet, repo, currentLevel+1, maxLevel );
                    }
				}
			}

			// parent deployments: deployments this sda depends on
			for( int j=0; j<depArr.length; ++j ) {
				// A parent is any deployment that this sda lists as a dependency. Its edge points
				// from this node to the parent.
				if( sdaDeplCompName.equals( depArr[j].getName() ) && sdaDeplCompVendor.equals( depArr[j].getVendor() ) ) {

					// create new node
					Node newNode  = GraphFactory.getInstance().createNode(
						sdaDeplCompName,
						(VSda) sdaDeployments[i].getSdu()
					);
					// create the edge between the nodes
					DiEdge newEdge = GraphFactory.getInstance().createEdge( node, newNode );

					// add them to the respective list
					edgeSet.add( newEdge );
					nodeSet.add( newNode );

					// call recursive - one level more ... (carefully!)
					if( ( currentLevel + 1 ) < maxLevel ) {
						// depSda here is the parent deployment found at index i, so the recursion
						// continues from that parent.
						handleDepChilds( newNode, depSda, nodeSet, edgeSet, repo, currentLevel+1, maxLevel );
					}
				}
			}
		}

	}

}
