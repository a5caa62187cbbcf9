/*
 * Orders SDA deployments from an undeployment graph into one list by repeatedly taking a source
 * node of the remaining graph. First, determineUndeploymentsByEngineType fills two static sets
 * that mark each deployment as online or offline by its software type. Each step sorts the current
 * sources by name, and filterNodesForOfflinePhase keeps those that fit the current phase. The
 * first of those is taken, and updateCurrentStatus moves the phase to that deployment's type, so
 * deployments of the same type tend to stay together in the result.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesService;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.Node;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * With this helper class sorting of SDA undeployment actions is achieved. Several heuristic rules apply to
 * achieve this.
 */
public class DeploymentGraphSorter {

	private static final Logger log = Logger.getLogger();
    private static final Trace trace = Trace.getTrace(DeploymentGraphSorter.class);
    
	/**
	 * Deployments classified by software type. They are static, so every call of sortSdaActions
	 * shares them; a deployment in neither set fits any phase.
	 */
	private static HashSet onlineUndeployments = new HashSet();
	private static HashSet offlineUndeployments = new HashSet();

	/**
	 * Calculates a totally ordered list of all SDA deployments remaining for undeployment.
	 * 
	 * @param undeploymentGraph
	 *            a graph consisting of Nodes whose user objects are SdaDeployments
	 */
	public static List sortSdaActions(final DiGraph undeploymentGraph) {
		final List result = new ArrayList();
		DiGraph currGraph = undeploymentGraph;
		// The sort starts in the online phase, so when sources of both kinds are available, the
		// online ones are taken first.
		final OfflinePhase phase = new OfflinePhase(false);
		determineUndeploymentsByEngineType(currGraph.getNodes());
		// Each pass appends one deployment and continues on the graph that constructSubgraph
		// builds from the chosen node. The loop ends when that graph has no nodes.
		while (currGraph.getNodes().length > 0) {
			Node[] sourceNodes = currGraph.getSourceNodes();
			// Sorting before filtering makes the choice deterministic: among the nodes that fit
			// the phase, the alphabetically first name wins.
			sortByName(sourceNodes);
			final Node nextNode = calculateNextAction(sourceNodes, phase);
			result.add(nextNode.getUserObject());
			currGraph = currGraph.constructSubgraph(nextNode);
		}

		return result;
	}

	/**
	 * Files each node's deployment into onlineUndeployments or offlineUndeployments by its
	 * software type ID. A type listed as both online and offline is filed as online, because that
	 * check comes first.
	 */
	private static void determineUndeploymentsByEngineType(final Node[] allNodes) {
        trace.debug("Start building online-offline-map");
        final TargetServiceManager targetServiceManager = Factory.getInstance().getTargetServiceManager();
        TargetService targetService = targetServiceManager.getTargetService(new EngineSoftwareTypesRequest() {
        });
        
        // Without a service, both sets are left as they are, so deployments not filed earlier
        // count as neither type and are ordered by graph and name alone.
        if (targetService == null) {
            log.info("Received no TargetService for determining online and offline software types. Do not sort SDAs by online and offline types.");
        }
        else if (!(targetService instanceof EngineSoftwareTypesService)) {
            final String errMsg = "Received TargetService for determining online and offline software types that is no EngineSoftwareTypesService. ";
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }
        else { //ok now determine
        	final EngineSoftwareTypesService engineSoftwareTypesService = (EngineSoftwareTypesService)targetService;
        	final Set offlineSwtIDSet = new HashSet(Arrays.asList(engineSoftwareTypesService.getOfflineSoftwareTypeIDs()));
            trace.debug("Offline SW types: " + offlineSwtIDSet);
            final Set onlineSwtIDSet = new HashSet(Arrays.asList(engineSoftwareTypesService.getOnlineSoftwareTypeIDs()));
            trace.debug("Online SW types: " + onlineSwtIDSet);
            
            
            final Set partExecAfterRestartSwtIDSet = new HashSet();
            final Set waitForClusterNodesSwtIDSet = new HashSet();
            
            for (int i = 0; i < allNodes.length; i++) {
                final SdaDeployment depl = (SdaDeployment)allNodes[i].getUserObject();
                final String swtID = depl.getSda().getSoftwareTypeId();
                if (onlineSwtIDSet.contains(swtID)) {
                    trace.debug(depl.getSda().getComponent() + ": online");
                    onlineUndeployments.add(depl);
                }
                else if (offlineSwtIDSet.contains(swtID)) {
                    trace.debug(depl.getSda().getComponent() + ": offline");
                    offlineUndeployments.add(depl);
                }
                else {
                    trace.debug(depl.getSda().getComponent() + ": neither on- nor offline");
                }
            }
	       
        }
        
	}

	/**
	 * Reorders the array in place by the natural order of node names. Each name is keyed to its
	 * node, the names are sorted, and each slot is refilled from the map; for example, C, A, B
	 * becomes A, B, C.
	 */
	private static void sortByName(final Node[] nodes) {
		final Map auxMap = new HashMap();
		for (int i = 0; i < nodes.length; ++i) {
			auxMap.put(
					nodes[i].getName(),
					nodes[i]);
		}
		final List auxList = new ArrayList(auxMap.keySet());
		Collections.sort(auxList);
		for (int i = 0; i < nodes.length; ++i) {
			nodes[i] = (Node)auxMap.get(auxList.get(i));
		}
	}

	/**
	 * Takes the first node that fits the current phase, or the first of all candidates when none
	 * fit, and records its type as the new phase.
	 */
	private static Node calculateNextAction(final Node[] candidates, final OfflinePhase phase) {
		final Node[] offlinePhaseFilteredNodes = filterNodesForOfflinePhase(candidates, phase);
		final SdaDeployment nextAction = (SdaDeployment)offlinePhaseFilteredNodes[0].getUserObject();
		trace.debug("Next SDA undeployment action: " + nextAction.getSda().getComponent());
		updateCurrentStatus(nextAction, phase);
		return offlinePhaseFilteredNodes[0];
	}

	/**
	 * Keeps the nodes whose type matches the phase, plus the nodes of neither type, in input
	 * order. For example, in the online phase with sources A offline, B online and C neither, B
	 * and C are kept and B is chosen. If A were the only source, nothing would be kept, so all
	 * nodes are returned and A switches the phase to offline.
	 */
	private static Node[] filterNodesForOfflinePhase(final Node[] nodes, final OfflinePhase phase) {
		final List currentPhaseNodes = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			final SdaDeployment sdaDeployment = (SdaDeployment)nodes[i].getUserObject();
			final boolean isCurrOnline = onlineUndeployments.contains(sdaDeployment);
			final boolean isCurrOffline = offlineUndeployments.contains(sdaDeployment);

			if (isCurrOffline && phase.isOfflinePhase || isCurrOnline && !phase.isOfflinePhase || !isCurrOnline && !isCurrOffline) {
				currentPhaseNodes.add(nodes[i]);
			}
		}
		if (!currentPhaseNodes.isEmpty()) {
			return (Node[])currentPhaseNodes.toArray(new Node[currentPhaseNodes.size()]);
		}
		return nodes;
	}

	private static void updateCurrentStatus(final SdaDeployment sdaDeployment, final OfflinePhase phase) {
		final boolean isCurrOnline = onlineUndeployments.contains(sdaDeployment);
		final boolean isCurrOffline = offlineUndeployments.contains(sdaDeployment);

		// A deployment of neither type leaves the phase unchanged.
		if (isCurrOffline) {
			phase.isOfflinePhase = true;
		}
		else if (isCurrOnline) {
			phase.isOfflinePhase = false;
		}

		trace.debug("Current offline phase: " + phase.isOfflinePhase);
	}

	/**
	 * Mutable holder, so the helper methods can change the phase for the running loop of
	 * sortSdaActions.
	 */
	private static class OfflinePhase {
		OfflinePhase(final boolean initialPhase) {
			isOfflinePhase = initialPhase;
		}

		boolean isOfflinePhase;
	}

}
