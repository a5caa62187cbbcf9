package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SduVisitor;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesService;
import com.sap.sdm.util.graph.DiEdge;
import com.sap.sdm.util.graph.DiGraph;
import com.sap.sdm.util.graph.GraphFactory;
import com.sap.sdm.util.graph.Node;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The action sorter builder class for building an argument object for creating a DeploymentActionSorter
 * from a given DeploymentActionContainer.
 */
final class DeploymentActionSorterBuilder {

    //---------- Attributes ------------------------------------------------//
    
    /** The class logger. */
    private static final Logger log = Logger.getLogger();
    
    /** The trace instance of this class. */
    private static final Trace trace = Trace.getTrace (DeploymentActionSorterBuilder.deploymentActionSorterBuilderClass == null ? 
                               (deploymentActionSorterBuilderClass = loadClass ("com.sap.sdm.app.proc.deployment.impl.DeploymentActionSorterBuilder")) :
                                DeploymentActionSorterBuilder.deploymentActionSorterBuilderClass);
    
    /**
     * Cache for the class object behind the trace lookup; it is filled lazily by the initializer
     * of trace through loadClass.
     */
    static Class deploymentActionSorterBuilderClass;
    
    //---------- Methods ---------------------------------------------------//

    /**
     * Builds an argument object for creating a DeploymentActionSorter for the given unsorted
     * DeploymentAction array from the given DeploymentActionContainer.
     */
    static DeploymentActionSorter.Args buildArgs (DeploymentActionContainerImpl cont, 
                                                  DeploymentAction[] unsortedActions) {

        /* Build separate arrays for the SDA and the SCA actions. */
        class ActionListAdder implements SduVisitor {
            /**
             * Actions whose selected SDU is an Sda, in the order given in unsortedActions.
             */
            final List sdaActionList = new ArrayList();
            /**
             * Actions whose selected SDU is an Sca, in the order given in unsortedActions.
             */
            final List scaActionList = new ArrayList();
            DeploymentAction currentAction;
            /**
             * Double dispatch: the SDU calls back visit(Sda) or visit(Sca), which reads
             * currentAction, so currentAction must be set before accept runs.
             */
            void addToCorrectList (DeploymentAction action) {
                currentAction = action;
                action.getSelectedSdu().accept (this);
            }
            public void visit (Sda sda) { sdaActionList.add (currentAction); }
            public void visit (Sca sca) { scaActionList.add (currentAction); }
        }
        ActionListAdder adder = new ActionListAdder();
        for (int i = 0; i < unsortedActions.length; i++) {
            adder.addToCorrectList (unsortedActions[i]);
        }
        final DeploymentAction[] sdaActions = (DeploymentAction[]) 
            adder.sdaActionList.toArray (new DeploymentAction[adder.sdaActionList.size()]);
        final DeploymentAction[] scaActions = (DeploymentAction[]) 
            adder.scaActionList.toArray (new DeploymentAction[adder.scaActionList.size()]);
        
        // The SDA graph must be built before the SCA graph, because SCA edges are derived from SDA
        // edges and the SDA-to-SCA map.
        SdaActionOnlineOfflineMap onlineOfflineMap = buildOnlineOfflineMap (sdaActions);
        Map sdaActionScaActionMap = buildSdaActionScaActionMap (sdaActions, scaActions);
        DiGraph acyclicSdaActionGraph = buildAcyclicSdaActionGraph (cont, sdaActions);
        // An SDA action that belongs to no SCA adds no SCA edge, because the map lookup returns
        // null for it.
        DiGraph acyclicScaActionGraph = buildAcyclicScaActionGraph (scaActions, acyclicSdaActionGraph, sdaActionScaActionMap);
        
        return new DeploymentActionSorter.Args (
            acyclicSdaActionGraph,
            acyclicScaActionGraph,
            onlineOfflineMap,
            sdaActionScaActionMap
        );
    }
   
    /**
     * Builds the map containing the SDA actions of online software types and
     * the SDA actions of offline software types.
     */
    private static SdaActionOnlineOfflineMap buildOnlineOfflineMap (DeploymentAction[] sdaActions) {
        trace.debug ("Start building online-offline-map");
        
        
        // Get target service.
        TargetServiceManager tsm = Factory.getInstance().getTargetServiceManager();
        // The anonymous request subclass has no body; the manager picks the service by the request
        // type alone.
        TargetService ts = tsm.getTargetService (new EngineSoftwareTypesRequest() {/* empty */});
        
        
        // Check result of target service.
        if (ts == null) {
            // With no service, both arrays are empty, so no SDA counts as online or offline and
            // the sorter gets no such split.
            log.info ("Received no TargetService for determining online and offline software types. Do not sort SDAs by online and offline types.");
            return new SdaActionOnlineOfflineMap (new DeploymentAction[0], new DeploymentAction[0]);
        } else {
            // Any other service type is treated as a configuration error, not a reason to skip
            // sorting.
            if (!(ts instanceof EngineSoftwareTypesService)) {
                String errMsg = "Received TargetService for determining online and offline software types that is no EngineSoftwareTypesService. ";
                log.fatal (errMsg);
                throw new IllegalStateException (errMsg);
            }
        }
        EngineSoftwareTypesService ests = (EngineSoftwareTypesService) ts;

        
        /* Build set of offline software type IDs containing the software type IDs that are known to be offline. */
        final Set offlineSwtIDSet = new HashSet (Arrays.asList (ests.getOfflineSoftwareTypeIDs()));
        trace.debug (new StringBuffer().append("Offline SW types: ").append (offlineSwtIDSet).toString());


        /* Same as before, just for online software types. */
        final Set onlineSwtIDSet = new HashSet (Arrays.asList (ests.getOnlineSoftwareTypeIDs()));
        trace.debug (new StringBuffer().append("Online SW types: ").append (onlineSwtIDSet).toString());


        /* Determine all online SDA actions and all offline SDA actions. */
        final Set offlineActionSet = new HashSet();
        final Set onlineActionSet = new HashSet();
        for (int i = 0; i < sdaActions.length; i++) {
            // Every SDA action was sorted here by the visitor in buildArgs, so this cast holds.
            String swtID = ((Sda) sdaActions[i].getSelectedSdu()).getSoftwareTypeId(); 
            // The online set is checked first, so an ID listed both online and offline counts as
            // online.
            if (onlineSwtIDSet.contains (swtID)) {
                trace.debug (new StringBuffer().append (sdaActions[i].getDeploymentActionID()).append(": online").toString());
                onlineActionSet.add (sdaActions[i]);
            } else if (offlineSwtIDSet.contains (swtID)) {
                trace.debug (new StringBuffer().append (sdaActions[i].getDeploymentActionID()).append(": offline").toString());
                offlineActionSet.add (sdaActions[i]);
            } else {
                // Such actions appear in neither returned array.
                trace.debug (new StringBuffer().append (sdaActions[i].getDeploymentActionID()).append(": neither on- nor offline").toString());
            }
        }

        // The arrays come from HashSets, so their order does not follow sdaActions.
        return new SdaActionOnlineOfflineMap (
            (DeploymentAction[]) onlineActionSet.toArray (new DeploymentAction[onlineActionSet.size()]),
            (DeploymentAction[]) offlineActionSet.toArray (new DeploymentAction[offlineActionSet.size()])
        );
    }
    
    
    /** Build the map which contains the corresponding SCA action for each SDA action. */
    private static Map buildSdaActionScaActionMap (DeploymentAction[] sdaActions, DeploymentAction[] scaActions) {
        final Map result = new HashMap();
        for (int i = 0; i < scaActions.length; i++) {
            // An SDA action is linked to an SCA action when its ID is among that SCA action's
            // grouped IDs.
            String[] groupingActionIDs = scaActions[i].getGroupedDeploymentActionIDs();
            Set groupingActionIDSet = new HashSet (Arrays.asList (groupingActionIDs));
            for (int j = 0; j < sdaActions.length; j++) {
                    if (groupingActionIDSet.contains (sdaActions[j].getDeploymentActionID())) {
                        // If two SCA actions group the same SDA action ID, the SCA action later in
                        // scaActions overwrites the earlier one.
                        result.put (sdaActions[j], scaActions[i]);
                    }
            }
        }
        return result;
    }
        

    /**
     * Builds an acyclic graph containing the deployment actions and the edges between them.
     * Only SDA actions are considered here.
     */
    private static DiGraph buildAcyclicSdaActionGraph (DeploymentActionContainerImpl cont, DeploymentAction[] sdaActions) {
        /* Create an array containing a node for each action and build the map that maps the IDs
         * of the actions to these nodes. */
        final Node[] nodes = new Node[sdaActions.length];
        final Map idNodeMap = new HashMap();
        // Node IDs are action IDs; a duplicate ID leaves only the last node in idNodeMap, so edges
        // point only to that node.
        for (int i = 0; i < nodes.length; i++) {
            nodes [i] = GraphFactory.getInstance().createNode (sdaActions[i].getDeploymentActionID(), sdaActions[i]);
            idNodeMap.put (sdaActions[i].getDeploymentActionID(), nodes[i]);
        }
        
        /* For all actions, build the edges between them */
        final List edgeList = new ArrayList();
        for (int i = 0; i < sdaActions.length; i++) {
             String[] ids = cont.getIDsOfRequiredActions (sdaActions[i]);
             for (int j = 0; j < ids.length; j++) {
                 // Required IDs that are not SDA actions in this array are skipped and give no
                 // edge.
                 if (idNodeMap.containsKey (ids[j])) {
                     // The edge runs from the required action to the requiring one, so the
                     // required action comes first.
                     edgeList.add (GraphFactory.getInstance().createEdge ((Node) idNodeMap.get (ids[j]), nodes[i]));
                 }
             }
        }
        DiGraph result = GraphFactory.getInstance().createGraph (
            nodes,
            (DiEdge[]) edgeList.toArray (new DiEdge[edgeList.size()])
        );

        // The result can never be cyclic. Throw an exception if it is.
        if (!result.isAcyclic()) {
            String errorMsg = "SDA action graph contains cycles";
            log.fatal (errorMsg);
            throw new IllegalStateException (errorMsg);
        }
        
        return result;
    }

    /**
     * Builds an acyclic graph containing the SCA actions and the edges between them.
     * The edges are derived from the edges of the SDA action graph; edges that would
     * lead to a cycle are ignored.
     */
    private static DiGraph buildAcyclicScaActionGraph (DeploymentAction[] scaActions, DiGraph sdaActionGraph, Map sdaActionScaActionMap) {
        /* Create an array containing a node for each action. */
        final Node[] scaActionNodes = new Node[scaActions.length];
        // One node per SCA action, built once and reused for every trial graph below.
        for (int i = 0; i < scaActionNodes.length; i++) {
            scaActionNodes [i] = GraphFactory.getInstance().createNode (scaActions[i].getDeploymentActionID(), scaActions[i]);
        }
        
        // Build an SCA action graph without any edges
        trace.debug("Start building acyclic SCA action graph");
        DiGraph result = GraphFactory.getInstance().createGraph (scaActionNodes, new DiEdge[0]);

        // Get the edges of the SDA action graph to successively add them to the SCA action graph
        DiEdge[] sdaGraphEdges = sdaActionGraph.getEdges();

        // Iterate over all SDA action graph edges
        for (int i = 0; i < sdaGraphEdges.length; i++) {

            // Get the SCA actions associated to the start and end node of the current edge
            DeploymentAction startScaAction = (DeploymentAction) sdaActionScaActionMap.get (sdaGraphEdges[i].getStartNode().getUserObject());
            // SDA edges are mapped onto their owning SCA actions, for example an edge from x to y
            // with x in A and y in B becomes an edge from A to B.
            DeploymentAction endScaAction = (DeploymentAction) sdaActionScaActionMap.get (sdaGraphEdges[i].getEndNode().getUserObject());

            // If one of the actions is null, continue with the next one
            if (startScaAction == null || endScaAction == null) {
                trace.debug("One or both actions are null, continue");
                continue;
            }

            // If the SCA actions are equal, continue with the next edge
            if (startScaAction.equals (endScaAction)) {
                trace.debug ("SCA actions are equal, continue");
                continue;
            }

            // Otherwise get the nodes from the SCA action graph which correspond to start and end SCA actions
            trace.debug (new StringBuffer()
                .append("Start SCA action: ") .append (startScaAction.getSelectedSdu().getComponent())
                .append(", end SCA action: ").append (endScaAction.getSelectedSdu().getComponent()).toString()
            );

            Node startScaActionNode = result.getNodeForUserObject (startScaAction);
            Node endScaActionNode = result.getNodeForUserObject (endScaAction);

            // If the nodes are already adjacent, the edge does already exist. Continue.
            if (result.areNodesAdjacent (startScaActionNode, endScaActionNode)) {
                trace.debug ("Edge already exists from start to end node, continue");
                continue;
            }

            // Create a new edge with the start and end nodes
            final DiEdge newEdge = GraphFactory.getInstance().createEdge (startScaActionNode, endScaActionNode);

            // Copy the old edges of the SCA action graph and add the new edge
            final DiEdge[] edges = new DiEdge [result.getEdges().length + 1];
            // Copies all existing edges into the first length-1 slots; the last slot is for the
            // new edge.
            System.arraycopy (result.getEdges(), 0, edges, 0, edges.length - 1);
            edges[edges.length - 1] = newEdge;

            // Create a temporary SCA action graph with the old nodes and all the edges including the new edge 
            DiGraph tempGraph = GraphFactory.getInstance().createGraph (scaActionNodes, edges);

            // If the temporary graph is acyclic set it as result
            if (tempGraph.isAcyclic()) {
                trace.debug("New edge does not lead to cyclic graph, add it");
                result = tempGraph;
            } else {
                trace.debug("New edge leads to cyclic graph, ignore it");
            }
        }
    
    
        // The result can never be cyclic. Throw an exception if it is.
        trace.debug("Resulting SCA action graph:");
        trace.debug(result.toString());
        // Every accepted graph was acyclic and the start graph has no edges, so this check should
        // never fire.
        if (!result.isAcyclic()) {
            String errorMsg = "SCA action graph contains cycles";
            log.fatal (errorMsg);
            throw new IllegalStateException (errorMsg);
        }
        
        trace.debug("Done building SCA action graph");
        return result;
    }

    //---------- Helper class loading methods -------------------------------//

    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            // A missing class here becomes an Error, which fails class initialization.
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
