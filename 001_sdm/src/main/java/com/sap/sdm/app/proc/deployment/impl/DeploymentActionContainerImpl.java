/*
 * Holds the deployment actions of one run, keyed by action ID, together with their requires
 * relations, the deployment container their results build up, and an action graph derived from
 * them. setUpContainer resets everything, adds each action, and then builds the graph, so
 * graph-based queries such as counts, iteration and finder lookups need it to have run first.
 * While actions are added, each one is classified as an online or offline engine deployment to
 * maintain two counters. Finding the next executable or processable action is delegated to a
 * finder chosen by the error handling strategy, which advances the graph's iterator.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.TargetServiceManager;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.app.proc.deployment.ActionIterator;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionContainer;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesRequest;
import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesService;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DeploymentActionContainerImpl
  implements DeploymentActionContainer
{
  private final static Logger log
    = Logger.getLogger();

  /**
   * Maps a deployment action ID to its DeploymentAction; the first action added for an ID wins.
   */
  private Map container;
  private RequiresRelations requiresRelations;
  private ActionGraphImpl actionGraph;

  private DeplContainer deplContainer;

  private int onlineDeploymentsCount = 0;
  private int offlineDeploymentsCount = 0;

  private final static Trace trace
    = Trace.getTrace(DeploymentActionContainerImpl.class);

  /**
   * Lazily filled sets of software type IDs; they stay null until recognizeDeploymentActionType
   * first needs them.
   */
  private Set offlineSwtIDSet = null;
  private Set onlineSwtIDSet = null;
  private Set engineIDSet = null;


  DeploymentActionContainerImpl()
  {
    initialize();
  }

  public void initialize()
  {
    container = new HashMap();
    requiresRelations = new RequiresRelations();
    deplContainer = Factory.getInstance().getRepositoryFactory().
      createDeploymentContainer();

    onlineDeploymentsCount = 0;
    offlineDeploymentsCount = 0;

    // The graph is cleared here because only setUpContainer rebuilds it, once all actions are
    // present.
    actionGraph = null;
  }

  private boolean addDeploymentAction(DeploymentAction action)
  {
    paramCheck(action,
      "DeploymentActionContainerImpl.addDeploymentAction: action is null");

    // A duplicate ID is rejected before any side effect, so the counters, requires relations and
    // deployment container see each ID only once.
    if (container.containsKey(action.getDeploymentActionID())) {
      return false;
    }

    container.put(action.getDeploymentActionID(), action);

    // For checking whether this Java system contains an online or offline
    // deployment.
    recognizeDeploymentActionEngineType(action);

    requiresRelations.addRequiresRelation(action.getDeploymentActionID(),
      action.getActionTypeSpecific().getIDsOfRequiredDeployments());

    // Each accepted action contributes its result to the shared deployment container returned by
    // getNewDeploymentContainer.
    action.addResult(deplContainer);

    return true;
  }

  /**
   * Initialize offlineSwtIDSet and onlineSwtIDSet.
   */
  private void initializeEngineSoftwareTypesService()
  {
    // The service is looked up through an empty request marker; a missing service is tolerated,
    // but a service of the wrong type is treated as fatal.
    TargetServiceManager tsm = com.sap.sdm.apiint.serverext.sdmprovided.Factory.
      getInstance().getTargetServiceManager();
    TargetService ts = tsm.getTargetService(new EngineSoftwareTypesRequest() {});

    // Returning here leaves both sets null, so recognizeDeploymentActionType treats the software
    // type as not recognized.
    if (ts == null) {
      log.info(
        "Received no TargetService for determining online and offline software types.");
      return;
    }

    if (!(ts instanceof EngineSoftwareTypesService)) {
      String errMsg =
        "Received TargetService for determining online and offline software types that is no EngineSoftwareTypesService. ";
      log.fatal(errMsg);
      throw new IllegalStateException(errMsg);
    }

    EngineSoftwareTypesService ests = (EngineSoftwareTypesService)ts;

    offlineSwtIDSet = new HashSet(Arrays.asList(ests.getOfflineSoftwareTypeIDs()));
    onlineSwtIDSet = new HashSet(Arrays.asList(ests.getOnlineSoftwareTypeIDs()));
  }

  /**
   * Initialize engineIDSet.
   */
  private void initializeEngineSoftwareTypes()
  {
    Repository repository = RepositoryManager.getInstance().getRepository();
    // Engine deployment type IDs come from the repository's server type registered under the fixed
    // engine name; only SDAs whose software type is in this set can count as online or offline.
    ServerType engineServerType
      = repository.getServerTypeContainer().getServerType("SAP J2EE Engine");

    engineIDSet = new HashSet(Arrays.asList(
      engineServerType.getDeploymentTypeIdArr()));
  }


  /*
   * Return 1 for an online engine deployment, 2 for an offline engine
   * deployment, 0 for any other software type and -1 if the action is
   * not a deployment of an SDA.
   */
  public int recognizeDeploymentActionType(DeploymentAction action)
  {
    Sdu sdu = action.getSelectedSdu();
    // SCAs and pseudo or reuse actions return -1 before any set is loaded, so they never trigger
    // repository or service lookups.
    if (sdu instanceof Sca) {
      return -1;
    }

    ActionTypeSpecific actionType = action.getActionTypeSpecific();
    if ((actionType instanceof ContainingSduNotDeployed) ||
      (actionType instanceof UseExistingDeployment)) {
      return -1;
    }

    if (engineIDSet == null) {
      initializeEngineSoftwareTypes();
    }

    String swtID = ((Sda)sdu).getSoftwareTypeId();

    if (!engineIDSet.contains(swtID)) {
      return 0;
    }

    // Because the service sets remain null when no service was returned, the lookup is attempted
    // again on every later call that reaches this point.
    if (offlineSwtIDSet == null) {
      initializeEngineSoftwareTypesService();
    }

    if (offlineSwtIDSet == null) {
      return 0;
    }

    // Online membership is checked first, so an ID present in both sets yields 1.
    if (onlineSwtIDSet.contains(swtID)) {
      return 1;

    } else if (offlineSwtIDSet.contains(swtID)) {
      return 2;
    }

    return 0; // J2EE Engine ID is not recognized.
  }

  private void recognizeDeploymentActionEngineType(DeploymentAction action)
  {
    int type = recognizeDeploymentActionType(action);
    // Only results 1 and 2 change a counter; 0 and -1 leave both counters untouched. For example,
    // two online SDAs and one SCA give an online count of 2 and an offline count of 0.
    if (type == 1) {
      onlineDeploymentsCount ++;
    } else if (type == 2) {
      offlineDeploymentsCount ++;
    }
  }

  public boolean containsOnlineDeployment()
  {
    return onlineDeploymentsCount != 0;
  }

  public boolean containsOfflineDeployment()
  {
    return offlineDeploymentsCount != 0;
  }

  public void setUpContainer(DeploymentAction[] actions)
  {
    paramCheck(actions,
      "DeploymentActionContainerImpl.setUpContainer(); actions is null");

    // Resetting first means a second call replaces the previous set of actions rather than
    // extending it.
    initialize();

    for (int i = 0; i < actions.length; ++i) {
      addDeploymentAction(actions[i]);
    }
    // The graph is built last, so the builder receives this container only after every action has
    // been added.
    actionGraph = ActionGraphBuilder.create(this);
  }

  public DeplContainer getNewDeploymentContainer()
  {
    return deplContainer;
  }

  public DeploymentAction getDeploymentAction(String deploymentActionID)
    throws NullPointerException
  {
    paramCheck(deploymentActionID,
      "DeploymentActionContainerImpl.getDeploymentAction: deploymentActionID is null");
    return (DeploymentAction)container.get(deploymentActionID);
  }

  public DeploymentAction[] getDeploymentActions(String[] deploymentActionIDs)
    throws NullPointerException
  {
    paramCheck(deploymentActionIDs,
      "DeploymentActionContainerImpl.getDeploymentActions: deploymentActionIDs is null");
    // Collecting into a map keyed by ID drops duplicates, and unknown IDs are skipped; for
    // example, {"a","a","x"} with no action "x" yields one action. The result order follows the
    // HashMap, not the input order.
    Map selectedActions = new HashMap();
    for (int i = 0; i < deploymentActionIDs.length; ++i) {
      DeploymentAction deplAction = getDeploymentAction(deploymentActionIDs[i]);
      if (deplAction != null) {
        selectedActions.put(deplAction.
                            getDeploymentActionID(),
                            deplAction);
      }
    }
    return (DeploymentAction[]) (selectedActions.
                                 values().
                                 toArray(new DeploymentAction[selectedActions.
      size()]));
  }

  public DeploymentAction[] getTopLevelDeploymentActions()
  {
    List topLevelDeplActions = new ArrayList();
    DeploymentAction[] allDeploymentActions = getAllDeploymentActions();
    for (int i = 0; i < allDeploymentActions.length; ++i) {
      if (allDeploymentActions[i].isTopLevel()) {
        topLevelDeplActions.add(allDeploymentActions[i]);
      }
    }
    return (DeploymentAction[]) (topLevelDeplActions.
                                 toArray(new DeploymentAction[topLevelDeplActions.
      size()]));
  }

  public DeploymentAction[] getAllDeploymentActions()
  {
    return (DeploymentAction[]) (container.
                                 values().
                                 toArray(new DeploymentAction[container.
      size()]));
  }

  public int getNumberOfInitialAndUpdateActions()
  {
    // The count comes from the action graph, so this throws a NullPointerException if
    // setUpContainer has not run since the last initialize.
    return actionGraph.size();
  }

  public int getNumberOfFinishedActions()
  {
    return actionGraph.getNumberOfFinishedDeploymentActions();
  }

  //######################################
  // Allow sequential processing of actions
  //######################################

  public ActionIterator getIterator()
  {
    return actionGraph.getIterator();
  }

  public boolean allActionsSuccessfullyExecuted()
  {
    return actionGraph.allActionsSuccessfullyExecuted();
  }

  public DeploymentAction getFirstExecutableDeploymentAction(ErrorHandlingStrategy strategy)
  {
    // The finder moves the shared graph iterator, and the method returns whichever action the
    // iterator stopped on, via current().
    ActionIterator iterator = getIterator();
    ActionProcessableExecutableFinder finder
      = createFinder(strategy, iterator);

    finder.iterateToFirstExecutableDeploymentAction();
    return iterator.current();
  }

  public DeploymentAction getFirstProcessableDeploymentAction(ErrorHandlingStrategy strategy)
  {
    ActionIterator iterator = getIterator();
    ActionProcessableExecutableFinder finder
      = createFinder(strategy, iterator);

    finder.iterateToFirstProcessableDeploymentAction();
    return iterator.current();
  }

  public void updateActionState(DeploymentAction action)
  {
    ActionStateUpdater.updateState(action, this);
  }

  public void updateActionStates()
  {
    // State updates start from the top-level actions only, and ActionStateUpdater is given each of
    // them together with this container.
    DeploymentAction[] topLevelDeplActions = getTopLevelDeploymentActions();
    for (int i = 0; i < topLevelDeplActions.length; ++i) {
      updateActionState(topLevelDeplActions[i]);
    }
  }

  //######################################
  // Helper methods
  //######################################

  private void paramCheck(Object object, String errText)
    throws NullPointerException
  {
    // A null argument is logged as fatal before the NullPointerException is thrown, so the failure
    // also appears in the log.
    if (object == null) {
      log.fatal(errText);
      throw new NullPointerException(errText);
    }
  }

  String[] getIDsOfRequiredActions(DeploymentAction action)
  {
    // Looks up the required IDs that addDeploymentAction recorded for this action's ID.
    return requiresRelations.getAllRequiredStrings(action.getDeploymentActionID());
  }

  private ActionProcessableExecutableFinder createFinder(ErrorHandlingStrategy strategy,
    ActionIterator iterator)
  {
    // The comparison calls equals on the constants, so a null strategy matches none of them and,
    // like any unknown strategy, ends in the IllegalStateException below.
    if (ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING.equals(strategy)) {
      return new ActionPEFinderOnErrorSkipDepending(iterator, actionGraph);
    } else if (ErrorHandlingStrategy.ON_ERROR_IGNORE.equals(strategy)) {
      return new ActionPEFinderOnErrorIgnore(iterator);
    } else if (ErrorHandlingStrategy.ON_ERROR_STOP.equals(strategy)) {
      return new ActionPEFinderOnErrorStop(iterator);
    }

    String errText
      = new StringBuffer().append(
      "DeploymentActionContainerImpl.createFinder(): Unknown strategy ").append(
      strategy).toString();
    log.fatal(errText);
    throw new IllegalStateException(errText);
  }
}
