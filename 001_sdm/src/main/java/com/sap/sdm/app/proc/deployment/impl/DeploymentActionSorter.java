/*
 * Orders deployment actions from two acyclic dependency graphs, one of SDA actions and one of SCA
 * actions. The SCA graph is ordered first by repeatedly taking the name-first source node, and
 * that order then steers the SDA ordering. Each SDA pick filters the current source nodes by the
 * online/offline phase, which is kept in one mutable OfflinePhase for the whole run, and then by
 * the earliest SCA that groups them. The two sequences are merged so that each SCA follows the
 * last SDA it groups, and any SCA still missing is appended.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.DeploymentAction;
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
 * This class sorts a collection of deployment actions
 * following criteria defined by the actions themselves.
 * In the sorted collection each SCA action follows the SDA
 * actions grouped with it; remaining SCA actions come last.
 *
 */
final class DeploymentActionSorter {

    /**
     * Bundles the inputs of one sort call. Graph nodes carry DeploymentAction user objects, and
     * sdaActionScaActionMap maps an SDA action to the SCA action that groups it. Both graphs must
     * be acyclic and non-empty graphs must have source nodes, because each ordering round reads
     * the first source node.
     */
    static class Args {
        private final DiGraph acyclicSdaActionGraph;
        private final DiGraph acyclicScaActionGraph;
        private final SdaActionOnlineOfflineMap onlineOfflineMap;
        private final Map sdaActionScaActionMap;

        Args(
                final DiGraph acyclicSdaActionGraph,
                final DiGraph acyclicScaActionGraph,
                final SdaActionOnlineOfflineMap onlineOfflineMap,
                final Map sdaActionScaActionMap) {

            this.acyclicScaActionGraph = acyclicScaActionGraph;
            this.acyclicSdaActionGraph = acyclicSdaActionGraph;
            this.onlineOfflineMap = onlineOfflineMap;
            this.sdaActionScaActionMap = sdaActionScaActionMap;
        }

    }

    /**
     * Contains information about the current offline phase.
     */
    private static class OfflinePhase {
        /**
         * Written by updateCurrentStatus after every SDA pick and read by the next
         * filterNodesForOfflinePhase, so the phase carries over from one pick to the next.
         */
        boolean isOfflinePhase;

        OfflinePhase(final boolean initialPhase) {
            isOfflinePhase = initialPhase;
        }
    }

    /**
     * Constant for logging and tracing
     */
    private static final Logger log = Logger.getLogger();

    // Lazily resolved class reference used for the trace
    static Class deploymentActionSorterClass;

    /**
     * The class is resolved by name on first use and cached in deploymentActionSorterClass before
     * the trace is created for it.
     */
    private static final Trace trace =
        Trace.getTrace(
            deploymentActionSorterClass == null
                ? (deploymentActionSorterClass =
                    classForName(
                        "com.sap.sdm.app.proc.deployment.impl.DeploymentActionSorter"))
                : deploymentActionSorterClass);

    /**
     * Hidden constructor
     */
    private DeploymentActionSorter() {
        // hidden
    }

    /**
     * Sorts the deployment actions contained in the graphs
     * of the given arguments.
     *
     *
     * @return An array of sorted deployment actions
     */
    static DeploymentAction[] sort(final Args args) {


        // Must run before the SDA ordering, which uses this sequence to prefer SDA actions grouped
        // by earlier SCA actions.
        final DeploymentAction[] sortedScaActions = sortScaActions(
        		args.acyclicScaActionGraph);

        // Starting with true makes the first SDA pick prefer offline actions.
        final DeploymentAction[] sortedSdaActions = sortSdaActions(
                args.acyclicSdaActionGraph,
                args.onlineOfflineMap,
                new OfflinePhase(true),
                sortedScaActions,
                args.sdaActionScaActionMap);

        final DeploymentAction[] result =
        		mergeSdaAndScaActions(
        				sortedSdaActions,
        				sortedScaActions);

        trace.debug("Sorted actions: ");
        for (int i = 0; i < result.length; i++) {
            trace.debug(result[i].getSelectedSdu().getComponent().toString());
        }
        return result;
    }

    private static DeploymentAction[] sortScaActions(
     final DiGraph acyclicScaActionGraph) {
    	final List result = new ArrayList();
    	// Each round sorts the source nodes by name, takes the first, and continues on the graph
    	// returned by constructSubgraph for that node. For example, sources B and A are sorted to
    	// A, B, so A is taken. The loop ends only when the remaining graph has no nodes.
    	DiGraph   tmpGraph       = acyclicScaActionGraph;
    	while (tmpGraph.getNodes().length > 0) {
    		Node[] sourceNodes = tmpGraph.getSourceNodes();
    		sortByName(sourceNodes);
    		result.add(sourceNodes[0].getUserObject());
    		tmpGraph = tmpGraph.constructSubgraph(sourceNodes[0]);
    	}
        return (DeploymentAction[]) result.toArray(new DeploymentAction[result.size()]);

    }

    private static DeploymentAction[] sortSdaActions(final DiGraph acyclicSdaActionGraph,
                                                     final SdaActionOnlineOfflineMap onlineOfflineMap,
                                                     final OfflinePhase phase,
                                                     final DeploymentAction[] sortedScaActions,
                                                     final Map sdaActionScaActionMap) {
        final List result = new ArrayList();
        DiGraph tmpGraph = acyclicSdaActionGraph;
        while (tmpGraph.getNodes().length > 0) {
            Node[] sourceNodes = tmpGraph.getSourceNodes();
            sortByName(sourceNodes);
            // Unlike the SCA ordering, the pick is not simply the name-first source; phase and SCA
            // grouping are applied first, and name order only breaks ties.
            final Node    nextNode = calculateNextAction(sourceNodes,
                                                          onlineOfflineMap,
                                                          phase,
                                                          sortedScaActions,
                                                          sdaActionScaActionMap);
            result.add(nextNode.getUserObject());
            tmpGraph = tmpGraph.constructSubgraph(nextNode);
        }
        return (DeploymentAction[]) result.toArray(new DeploymentAction[result.size()]);

    }

    private static Node calculateNextAction(final Node[]                    nodes,
                                            final SdaActionOnlineOfflineMap onlineOfflineMap,
                                            final OfflinePhase              phase,
                                            final DeploymentAction[]        scaActionSequence,
                                            final Map                       sdaActionScaActionMap) {
        // Filter candidates for next action
        Node[] currentCandidates = filterNodesForOfflinePhase(nodes, onlineOfflineMap, phase);
        // The phase filter never returns an empty array when given a non-empty one, so index 0 is
        // valid here.
        currentCandidates = filterNodesForSca(currentCandidates, scaActionSequence, sdaActionScaActionMap);

        // choose the first one in the list
        final DeploymentAction nextAction = (DeploymentAction) currentCandidates[0].getUserObject();
        trace.debug(new StringBuffer()
                            .append("Next SDA action: ")
                            .append(nextAction.getDeploymentActionID())
                            .toString());
        // The chosen action sets the phase that the next call filters on, so consecutive offline
        // actions stay together as long as sources allow.
        updateCurrentStatus(nextAction, onlineOfflineMap, phase);
        return currentCandidates[0];
    }

    private static Node[] filterNodesForOfflinePhase(final Node[]                    nodes,
                                                     final SdaActionOnlineOfflineMap onlineOfflineMap,
                                                     final OfflinePhase              phase) {
        final List currentPhaseNodes = new ArrayList();
        for (int i = 0; i < nodes.length; i++) {
            DeploymentAction act = (DeploymentAction) nodes[i].getUserObject();
            boolean          isCurrOnline = onlineOfflineMap.isOnline(act);
            boolean          isCurrOffline = onlineOfflineMap.isOffline(act);

            // Actions marked neither online nor offline fit either phase. If an action is both, it
            // is kept in either phase.
            if (    (isCurrOffline && phase.isOfflinePhase) // Current action is offline and offline phase
                 || (isCurrOnline && !phase.isOfflinePhase) // Current action is online and online phase
                 || (!isCurrOnline && !isCurrOffline)) {    // Current action is neither online nor offline
                currentPhaseNodes.add(nodes[i]);
            }
        }
        // Falling back to the full set keeps a candidate available when no source fits the phase.
        // The phase then switches through updateCurrentStatus.
        if (!currentPhaseNodes.isEmpty()) {
            return (Node[]) currentPhaseNodes.toArray(new Node[currentPhaseNodes.size()]);
        } else {
            // No action fits the current phase. Take the
            // full set.
            return nodes;
        }
    }

    private static Node[] filterNodesForSca(final Node[]             nodes,
                                            final DeploymentAction[] scaActionSequence,
                                            final Map                sdaActionScaActionMap) {
        // SCA actions are scanned in sorted order, and the candidates of the first SCA that groups
        // at least one of them win. For example, with the SCA order S1, S2, candidate a grouped by
        // S2 and candidate b grouped by S1, the result is just b. Candidates without a grouping
        // SCA get null from the map, never match, and survive only through the fallback.
        for (int i = 0; i < scaActionSequence.length; i++) {
            final List currentScaNodes = new ArrayList();
            for (int j = 0; j < nodes.length; j++) {
                final DeploymentAction act = (DeploymentAction) nodes[j].getUserObject();
                final DeploymentAction groupingScaAction = (DeploymentAction) sdaActionScaActionMap.get(act);
                if (scaActionSequence[i].equals(groupingScaAction)) {
                    currentScaNodes.add(nodes[j]);
                }
            }
            if (!currentScaNodes.isEmpty()) {
                return (Node[]) currentScaNodes.toArray(new Node[currentScaNodes.size()]);
            }
        }
        // Couldn't filter SCA actions. Return the original nodes.
        return nodes;
    }

    private static void updateCurrentStatus(final DeploymentAction           sdaAction,
                                            final SdaActionOnlineOfflineMap onlineOfflineMap,
                                            final OfflinePhase              phase) {
        final boolean isCurrOnline  = onlineOfflineMap.isOnline(sdaAction);
        final boolean isCurrOffline = onlineOfflineMap.isOffline(sdaAction);
        // Offline is checked first, so an action that reports both states sets the offline phase.
        // An action with neither leaves the phase unchanged.
        if (isCurrOffline) {
            // A offline element has been scheduled. Change
            // offline phase state.
            phase.isOfflinePhase = true;
        } else if (isCurrOnline) {
            phase.isOfflinePhase = false;
        }
        // Else: SDA action can be schedulde in on- or offline phase

        trace.debug("Current offline phase: " + phase.isOfflinePhase);
    }

    private static DeploymentAction[] mergeSdaAndScaActions(final DeploymentAction[] sdaActions,
                                                            final DeploymentAction[] scaActions) {
        // Grouped IDs that are not SDA actions in this sort are dropped. For example, an SCA
        // grouping x, y and z, where z is not an SDA action, waits only for x and y.
        final Set sdaActionIDSet = new HashSet();
        for (int i = 0; i < sdaActions.length; i++) {
            sdaActionIDSet.add(sdaActions[i].getDeploymentActionID());
        }

        final Set[] groupedIDSets = new Set[scaActions.length];
        // Tracks which SCA actions are already placed, so that each is added exactly once.
        final boolean[] isScaAdded = new boolean[scaActions.length];
        Arrays.fill(isScaAdded, false);
        for (int i = 0; i < scaActions.length; i++) {
            groupedIDSets[i] = new HashSet();
            String[] groupedIDs = scaActions[i].getGroupedDeploymentActionIDs();
            for (int j = 0; j < groupedIDs.length; j++) {
                if (sdaActionIDSet.contains(groupedIDs[j])) {
                    groupedIDSets[i].add(groupedIDs[j]);
                }
            }
        }

        final List result           = new ArrayList();
        final Set  actionIDSet      = new HashSet();

        // Merge both types of actions.
        // See if there are SCA-actions that can be performed after the addition of
        // the SDA-action.
        // If not add the remaining SCA-actions at the end.
        for (int i = 0; i < sdaActions.length; i++) {
            result.add(sdaActions[i]);
            actionIDSet.add(sdaActions[i].getDeploymentActionID());
            // All SCA actions are rechecked after every SDA is added. An SCA whose filtered set is
            // empty satisfies containsAll at once and lands right after the first SDA.
            for (int j = 0; j < groupedIDSets.length; j++) {
                if (actionIDSet.containsAll(groupedIDSets[j])
                    && !isScaAdded[j]) {
                    result.add(scaActions[j]);
                    isScaAdded[j] = true;
                }
            }
        }
        // SCA actions whose grouped SDA actions never all appeared, or every SCA when there are no
        // SDA actions, are appended in sorted SCA order.
        for (int i = 0; i < scaActions.length; i++) {
            if (!isScaAdded[i]) {
                result.add(scaActions[i]);
            }
        }

        return (DeploymentAction[]) result.toArray(new DeploymentAction[result.size()]);
    }

    /**
     * Node names must be unique within the array. The map keeps one node per name, and the refill
     * loop reads one sorted key for each array slot. Names are ordered by their natural ordering
     * via Collections.sort.
     */
    private static void sortByName(final Node[] nodes) {
        // sort by name
        final Map auxMap  = new HashMap();
        for (int i = 0; i < nodes.length; i++) {
            auxMap.put(nodes[i].getName(), nodes[i]);
        }
        final List auxList = new ArrayList(auxMap.keySet());
        Collections.sort(auxList);
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = (Node) auxMap.get(auxList.get(i));
        }
    }

    /*
     * Loads the class with the given name.
     */
    static Class classForName(final String className) {
        // A missing class is turned into NoClassDefFoundError, an unchecked error, so the static
        // trace initializer can call this method.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
