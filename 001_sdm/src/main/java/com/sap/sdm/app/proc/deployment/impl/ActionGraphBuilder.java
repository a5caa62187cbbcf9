/*
 * Builds an ActionGraphImpl from a deployment action container. It keeps only initial-deployment
 * and update actions, orders them with DeploymentActionSorter, and indexes, for each kept action,
 * the initial-deployment and update actions it requires. A single shared instance holds the
 * container in its cont field during a build, so create must store it before createActionGraph and
 * buildRequiredActionsIndex read it. The Filter visitor decides which action types are kept, both
 * for the graph's nodes and for their required actions.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ActionGraphBuilder
{
    private static final Logger log = Logger.getLogger();
    static Class actionGraphBuilderClass;
    /**
     * Caches the Class object so Class.forName runs only while the field is still null; the Trace
     * is obtained for that class.
     */
    private static final Trace trace = Trace.getTrace(actionGraphBuilderClass != null ? actionGraphBuilderClass:(actionGraphBuilderClass = loadClass("com.sap.sdm.app.proc.deployment.impl.ActionGraphBuilder")));
    /**
     * Sole instance, created when the class is initialized; every call to create reuses it.
     */
    private static final ActionGraphBuilder instance = new ActionGraphBuilder();

    /**
     * Container of the current build; create replaces it on each call, and it stays set after the
     * build ends.
     */
    private DeploymentActionContainerImpl cont;

    private ActionGraphBuilder()
    {
    }

    /**
     * Points the shared instance at the given container and builds the graph from it; each call
     * returns a new graph.
     */
    static ActionGraphImpl create(DeploymentActionContainerImpl cont)
    {
        instance.cont = cont;
        return instance.createActionGraph();
    }

    private ActionGraphImpl createActionGraph()
    {
        // Actions of types UseExistingDeployment and ContainingSduNotDeployed are dropped here, so
        // they never appear in the graph or in its iteration order.
        DeploymentAction[] initialAndUpdateActions = filterInitialDeploymentAndUpdateActions(cont.getAllDeploymentActions());
        // The sorter gets arguments built from the container and the kept actions only; the sorted
        // array becomes the graph's processing order.
        DeploymentAction[] sortedActions = DeploymentActionSorter.sort(
            DeploymentActionSorterBuilder.buildArgs(cont, initialAndUpdateActions));
        // Dependencies are indexed for the sorted actions, so each node of the graph can look up
        // its required initial and update actions.
        Index requiredActionsIdx = buildRequiredActionsIndex(sortedActions);
        ActionGraphImpl result = new ActionGraphImpl(sortedActions, requiredActionsIdx);
        trace.debug("ActionGraphBuilder.createActionGraph() returns " + result);
        return result;
    }

    /**
     * Maps each action's ID to the required actions that exist in the container and are initial
     * deployments or updates; an action with none of these gets no entry.
     */
    private Index buildRequiredActionsIndex(DeploymentAction[] actions)
    {
        Index result = Index.createIndex();

        for(int i = 0; i < actions.length; i++) {
            String[] requiredIDs = cont.getIDsOfRequiredActions(actions[i]);  // of all types
            Set requiredTrueActionsSet = new HashSet();
            for(int j = 0; j < requiredIDs.length; j++) {
                // IDs the container can't resolve give null here and are skipped; the set keeps
                // equal actions only once.
                if(cont.getDeploymentAction(requiredIDs[j]) != null) {
                    requiredTrueActionsSet.add(cont.getDeploymentAction(requiredIDs[j]));
                }
            }
            // Required actions of other types are filtered out, so a requirement on a
            // UseExistingDeployment action, for example, adds nothing to the index.
            DeploymentAction[] initialAndUpdateActions = filterInitialDeploymentAndUpdateActions(
                (DeploymentAction[])requiredTrueActionsSet.toArray(
                    new DeploymentAction[requiredTrueActionsSet.size()]));
            for(int j = 0; j < initialAndUpdateActions.length; j++) {
                result.addToIndex(actions[i].getDeploymentActionID(), initialAndUpdateActions[j]);
            }
        }

        return result;
    }

    /**
     * Keeps input order; an empty array gives an empty array.
     */
    private DeploymentAction[] filterInitialDeploymentAndUpdateActions(DeploymentAction[] actions)
    {
        List result = new ArrayList();
        Filter filter = new Filter();
        for(int i = 0; i < actions.length; i++) {
            if(filter.isOK(actions[i])) {
                result.add(actions[i]);
            }
        }
        return (DeploymentAction[])result.toArray(new DeploymentAction[result.size()]);
    }

    /**
     * Visitor whose isOK flag each visit overwrites, so one Filter can be reused across actions;
     * only InitialDeployment and Update set it true.
     */
    private static class Filter implements ActionTypeSpecificVisitor
    {
        private boolean isOK;

        boolean isOK(DeploymentAction action)
        {
            // The action type calls back the matching visit method, which sets isOK before it is
            // read.
            action.getActionTypeSpecific().accept(this);
            return isOK;
        }

        public void visit(InitialDeployment initialDeployment)
        {
            isOK = true;
        }

        public void visit(Update update)
        {
            isOK = true;
        }

        public void visit(UseExistingDeployment useExistingDeployment)
        {
            isOK = false;
        }

        public void visit(ContainingSduNotDeployed contSduNotDeployed)
        {
            isOK = false;
        }
    }

    /**
     * Resolves the class by name and turns a ClassNotFoundException into a NoClassDefFoundError,
     * so a failure during static initialization surfaces as a class-loading error.
     */
    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
