package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.app.proc.deployment.ActionResultIDMapper;
import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.DeploymentActionResult;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;

import java.util.ArrayList;
import java.util.List;

/*
 * A DeploymentAction defines all information that is needed
 * to deploy a new SDU. Instances of this class store the
 * deployment specific information.
 *
 * A deployment action can be grouped with a number of other deployment actions.
 */
final class DeploymentActionImpl implements DeploymentAction {

    // Constant -----------------------------------------------------------------
    // Lazily resolved class reference used for the trace
    static Class deploymentActionImplClass;
    /**
     * The class reference is resolved by name once, while the class initializes; a missing class
     * surfaces as NoClassDefFoundError from classForName.
     */
    private static final Trace trace =
        Trace.getTrace(deploymentActionImplClass == null
            ? (deploymentActionImplClass =
                  classForName(
                      "com.sap.sdm.app.proc.deployment.impl.DeploymentActionImpl"))
            : deploymentActionImplClass);
    private static final Logger log = Logger.getLogger();

    // State --------------------------------------------------------------------
    private Sdu[] groupedSDUs = null;
    private final List groupedDeploymentActionIDs = new ArrayList();
    private final boolean isTopLevel;
    private ActionTypeSpecific actionTypeSpecific;
    private DeploymentActionExecutor executor;

    // Construction -------------------------------------------------------------
    /*
     * Create a new deployment action object with all its information.
     *
     * @param sdus The SDUs that are grouped with the deployment action
     * @param deplActionIds All deployment actions that are grouped
     * @param isTopLevel Indicates if this action is a top level one
     * @param actionTypeSpecific the action type specific
     */
    DeploymentActionImpl(Sdu[] sdus, String[] deplActionIds,
        boolean isTopLevel, ActionTypeSpecific actionTypeSpecific) {
        // A null SDU array is kept as null, so getGroupedSDUs can return null; a non-null array is
        // copied so later changes by the caller do not reach this action.
        if (sdus != null) {
            this.groupedSDUs = new Sdu[sdus.length];
            System.arraycopy(sdus, 0, groupedSDUs, 0, sdus.length);
        }
        // deplActionIds must not be null; an empty array leaves the action with no grouped IDs.
        for (int i = 0; i < deplActionIds.length; i++) {
            groupedDeploymentActionIDs.add(deplActionIds[i]);
        }
        this.isTopLevel = isTopLevel;
        this.actionTypeSpecific = actionTypeSpecific;
        // actionTypeSpecific must not be null. It decides once, here, which executor runs this
        // action; changing it later through the field does not swap the executor.
        if (actionTypeSpecific.isPhysical()) {
            executor = new PhysicalDeploymentActionExecutor(
                getActionTypeSpecific());
        } else {
            executor = new NonPhysicalDeploymentActionExecutor();
        }
    }

    // DeploymentAction ---------------------------------------------------------

    /*
     * Returns the id managed by 'action flow management'.
     *
     * @return The deployment id.
     */
    public String getDeploymentActionID() {
        // The ID is not stored here; it always comes from actionTypeSpecific, so it follows any
        // change made there.
        return actionTypeSpecific.getDeploymentActionID();
    }

    /*
     * Indicates whether this action is a top level one or not.
     *
     * @return A boolean value
     */
    public boolean isTopLevel() {
        return isTopLevel;
    }

    /*
     * Returns the action type specific
     *
     * @return The action type specific
     */
    public ActionTypeSpecific getActionTypeSpecific() {
        return actionTypeSpecific;
    }

    /*
     * Sets the state of the action.
     *
     * @param id the state
     */
    public void setActionStatus(ActionState id) {
        actionTypeSpecific.setActionState(id);
    }

    /*
     * Returns the state of the action.
     *
     * @return State of the action.
     */
    public ActionState getActionStatus() {
		return actionTypeSpecific.getActionState();
	}

    /*
     * Indicates whether a deployment action processor can be created or not.
     *
     * @return true if a deployment action processor can be created,
     *         false otherwise.
     */
  public boolean canCreateDeploymentActionProcessor() {
    return executor.canCreateDeploymentActionProcessor();
  }

  /*
    * Creates a new deployment action processor.
    *
    * @param updateActionStatus defines if the deployment actions status has to be transformed
    *                           to the state before action or not
    *
    * @throw DeploymentActionException A deployment error occured.
    * @throw UnsupportedOperationException If the executor does not support creating a processor
    */
  public void createDeploymentActionProcessor(boolean updateActionStatus) throws DeploymentActionException,
                                                                                 UnsupportedOperationException {
    // The processor is created before the state changes, so if creation throws, the state is left
    // as it was.
    executor.createDeploymentActionProcessor();
    if (updateActionStatus) {
          // Resetting to BEFORE_ACTION makes the action pass isReadyForExecution again.
          setActionStatus(ActionState.BEFORE_ACTION);
      }
  }

    /*
     * Creates a new deployment action processor.
     *
     * @param updateActionStatus defines if the deployment actions status has to transformed to the state before action or not
     *
     * @param xmlConfiguration the configuration for the processor
     * @throw DeploymentActionException A deployment error occured.
     * @throw UnsupportedOperationException If the executor does not support creating a processor
     */
  public void createDeploymentActionProcessor(boolean updateActionStatus,
  		                                        XMLElementIF          xmlConfiguration) throws DeploymentActionException,
                                                                                                 UnsupportedOperationException {
    executor.createDeploymentActionProcessor(xmlConfiguration);
    if (updateActionStatus) {
      setActionStatus(ActionState.BEFORE_ACTION);
    }
  }


    /*
     * Returns the deployment action processor aggregated in this object.
     *
     * @return The deployment action processor.
     */
  public DeploymentActionProcessorIF getDeploymentActionProcessor() {
    return executor.getDeploymentActionProcessor();
  }

    /*
     * Returns the SDUs that are grouped with this action.
     *
     * @return An array of all grouped SDUs.
     */
    public Sdu[] getGroupedSDUs() {
        // Returns the internal array itself (or null), not a copy.
        return groupedSDUs;
    }

    /*
     * Returns the deployment action ids that are grouped with this action.
     *
     * @return An array of all grouped deployment action ids.
     */
    public String[] getGroupedDeploymentActionIDs() {
        // Returns a fresh array on each call, so callers cannot change the stored IDs.
        return (String[])groupedDeploymentActionIDs.toArray(
            new String[groupedDeploymentActionIDs.size()]);
    }

    //--------------------------------------------------------------------------------
    /**
     * Checks whether this action is ready for an execution.
     *
     * @return true if this action is ready for an execution, false
     *         otherwise
     */
    public boolean isReadyForExecution() {
        // A failed action counts as ready, so it may be executed again; successful, warning,
        // skipped and in-progress actions are not.
        return getActionStatus().equals(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY) ||
               getActionStatus().equals(ActionState.BEFORE_ACTION);
    }

    //--------------------------------------------------------------------------------
    /**
     * Checks whether this action has already been processed.
     *
     * @return true if already processed, false otherwise
     */
    public boolean hasBeenProcessed() {
        // Skipped counts as processed but not as executed, which is the only difference from
        // hasBeenExecuted.
        return getActionStatus().equals(ActionState.ACTION_FINISHED_SUCCESSFULLY) ||
               getActionStatus().equals(ActionState.ACTION_FINISHED_WARNING) ||
               getActionStatus().equals(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY) ||
               getActionStatus().equals(ActionState.ACTION_SKIPPED);
    }

    //--------------------------------------------------------------------------------
    /**
     * Checks whether this action has already been executed.
     *
     * @return true if already executed, false otherwise
     */
    public boolean hasBeenExecuted() {
        return getActionStatus().equals(ActionState.ACTION_FINISHED_SUCCESSFULLY) ||
               getActionStatus().equals(ActionState.ACTION_FINISHED_WARNING) ||
               getActionStatus().equals(ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY);
    }

    //--------------------------------------------------------------------------------
    /**
     * Checks whether this action has already been executed successfully.
     *
     * @return true if already executed successfully, false otherwise
     */
    public boolean hasBeenExecutedSuccessfully() {
        // A finish with a warning counts as success.
        return getActionStatus().equals(ActionState.ACTION_FINISHED_SUCCESSFULLY) ||
               getActionStatus().equals(ActionState.ACTION_FINISHED_WARNING);
    }

    //--------------------------------------------------------------------------------
    /**
     * Executes this DeploymentAction through its executor.
     *
     * @throws IllegalStateException if action is not ready for execution
     */
    public DeploymentActionResult execute() {
        // Guards against running an action twice or while it is in progress; the state is logged
        // before throwing so the cause is visible.
        if (!isReadyForExecution()) {
            String errText = new StringBuffer()
                    .append("DeploymentActionImpl.execute: Action is not ready. Current action state: ")
                    .append(getActionStatus())
                    .toString();
            log.fatal(errText);
            throw new IllegalStateException(errText);
        }

        trace.debug(new StringBuffer()
                .append("DeploymentActionImpl.execute on ")
                .append(getDeploymentActionID())
                .append(": ")
                .toString());
        // Marked in progress before the executor runs, so a second call during execution fails the
        // ready check.
        setActionStatus(ActionState.ACTION_IN_PROGRESS);
        /*
         * Retrieve the result of the processing.
         */
        trace.debug("Invoke execution of deployment action.");
        // The executor is expected to return a result, not null; getResult is called on it at
        // once.
        DeploymentActionResultIF actionResult = executor.execute();
        trace.debug(new StringBuffer()
            .append("Received action result ")
            .append(actionResult.getResult()).toString());
        ActionResultIDMapper actionResultIDMapper = FlowFactory.
                getInstance().getActionResultIDMapper();
        // The state is set from the mapped result before post-processing, so the post-processor
        // sees the final state.
        setActionStatus(actionResultIDMapper.
                mapToDeploymentActionStateID(actionResult.getResult()));
        /*
         * Postprocess the action result
         */
        trace.debug("Invoke postprocessing.");
        actionTypeSpecific.getPostProcessor().postProcess(actionResult);
        // Checked after post-processing, so an UNKNOWN state set by either step is logged;
        // execution still returns normally.
        if (getActionStatus().equals(ActionState.UNKNOWN)) {
            // Should never happen
            log.fatal(
                "DeploymentActionImpl.execute(): result type is unknown.");
        }
        trace.debug(new StringBuffer()
            .append("Return from execute() on ")
            .append(getDeploymentActionID()).toString());
        // Only the description and exception are passed back; the outcome itself is read through
        // the action state.
        return new DeploymentActionResultImpl(actionResult.getResultDescription(), actionResult.getException());
    }

    //--------------------------------------------------------------------------------
    /**
     * Sets the results of this DeploymentAction in the given
     * DeplContainer.
     *
     * @param deplContainer DeplContainer for which results are set
     */
    public void addResult(DeplContainer deplContainer) {
        DeplContainerUpdater.updateDeplContainerWithResult(
            actionTypeSpecific, getGroupedDeploymentActionIDs(), deplContainer);
    }

    //--------------------------------------------------------------------------------
    /**
     * Returns the selected SDU for this deployment action.
     *
     * @return The selected SDU.
     */
    public Sdu getSelectedSdu() {
        // Relies on getNewDeployment returning a non-null deployment.
        return this.actionTypeSpecific.getNewDeployment().getSdu();
    }

    // Private methods ----------------------------------------------------------
    /*
     * Loads the class with the given name.
     */
    static Class classForName(String className) {
        try {
            // Turns a checked ClassNotFoundException into an Error so it can run inside a static
            // field initializer.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
