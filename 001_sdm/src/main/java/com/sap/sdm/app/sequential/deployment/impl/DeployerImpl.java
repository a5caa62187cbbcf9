/*
 * Runs a sequential deployment of archives by driving the shared installation state machine from
 * SessionStateManager with events in a fixed order, then mapping its states back onto per-item
 * results. deploy converts the items, re-initialises the machine, loads each archive, completes
 * the selection, classifies items by the action type of each deployment action, starts
 * installation, initiates deployment, and executes deployments one at a time while the machine
 * stays in BeforeNextDeployment. After each phase that can fail, a PRECONDITION_VIOLATED result on
 * any item, or no ADMITTED item after classification, aborts the run. Each normal return after
 * initialisation sends NewInstallation("ChooseSDU") to put the machine back into SDU selection.
 */
package com.sap.sdm.app.sequential.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.app.proc.deployment.states.InstContext;
import com.sap.sdm.app.proc.deployment.states.StateAfterDeployment;
import com.sap.sdm.app.proc.deployment.states.StateBeforeNextDeployment;
import com.sap.sdm.app.proc.deployment.states.StateChooseSDU;
import com.sap.sdm.app.proc.deployment.states.StateInfo;
import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.proc.deployment.states.events.CompletedSDU;
import com.sap.sdm.app.proc.deployment.states.events.ExecuteDeployment;
import com.sap.sdm.app.proc.deployment.states.events.InitiateDeployment;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.proc.deployment.states.events.NextDeployment;
import com.sap.sdm.app.proc.deployment.states.events.OK;
import com.sap.sdm.app.proc.deployment.states.events.StartInstallation;
import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Deployer;
import com.sap.sdm.app.sequential.deployment.Result;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.Iterator;

/**
 * implementation for deployment.
 */
final class DeployerImpl implements Deployer {

  private static final Trace trace =
    Trace.getTrace (DeployerImpl.class);

  private static final Logger log =
    Logger.getLogger();

  DeployerImpl () {
    super();
  }

  /** 
   * Deploys the specified archives (SDAs or SCAs).
   *
   * @param items the archives to deploy
   */
  public void deploy (DeployItem[] items) {
    log.info("------------------ Starting deployment --------------------" );
    // Throws IllegalArgumentException for a null array or for an item not created by this package,
    // before the state machine is touched.
    DeployItemList deployItemList = toItemList(items);
    initStateMachine();
    log.info("Loading selected archives...");
    loadSelectedArchives(deployItemList);
    // Loading carries on past failed items, so every broken archive gets its own
    // PRECONDITION_VIOLATED result before the run is aborted here.
    if( deployItemList.existsResultType( ResultTypes.PRECONDITION_VIOLATED ) ){
      log.error("Error while loading selected archives.");
      abortDeployment();
      return;
    }
    log.info("Selected archives successfully loaded.");
    processCompletedSdu(deployItemList);
    if( deployItemList.existsResultType( ResultTypes.PRECONDITION_VIOLATED ) ){
      abortDeployment();
      return;
    }
    // Must follow CompletedSDU, because it reads the deployment actions that the flow holds once
    // selection is complete.
    classifyItemsByActionType(deployItemList);
    // Example: if every action is UseExistingDeployment, all items end up ALREADY_DEPLOYED and
    // none ADMITTED, so nothing is left to deploy and the run aborts.
    if( !deployItemList.existsResultType( ResultTypes.ADMITTED ) ){
      log.error("All selected SDAs and SCAs have already been deployed before.");
      abortDeployment();
      return;
    }
    processStartInstallation(deployItemList);
    if( deployItemList.existsResultType( ResultTypes.PRECONDITION_VIOLATED ) ) {
      abortDeployment();
      return;
    }
    processInitiateDeployment();
    // display additional config data
    log.info("Error handling strategy: " +
    SessionStateManager.getInstance().getSessionConfiguration().getErrorHandlingStrategy().toString() );
    log.info("Update strategy: " +
    SessionStateManager.getInstance().getSessionConfiguration().getComponentVersionHandlingStrategy().toString() );
    doPhysicalDeployment(deployItemList);
    // ABORTED outranks WARNING: items with SUCCESS, WARNING and ABORTED together give the failure
    // message.
    if( deployItemList.existsResultType( ResultTypes.ABORTED ) ) {
      log.error("----- At least one of the Deployments failed -------");
    } else if( deployItemList.existsResultType( ResultTypes.WARNING ) ) {
      log.warning("------ At least one of the Deployments finished with warning(s) ---------" );
    } else {
      log.info("--------------- Deployment was successful -----------------");
    }
    resetStateMachine();
  } // deploy

  /**
   * Reached only after initStateMachine, so the reset always follows a started session.
   */
  private void abortDeployment () {
    log.error("------------------- Deployment was aborted -------------------" );
    resetStateMachine();
  } // abortDeployment

  private void doPhysicalDeployment (DeployItemList deployItemList) {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    // The loop ends when NextDeployment moves the machine to a state other than
    // BeforeNextDeployment, so each pass handles exactly one deployment ID.
    while ( ic.getCurrentState().getName().equals("BeforeNextDeployment") ) {
      // retrieve next deployment ID;
      StateBeforeNextDeployment sbnd = (StateBeforeNextDeployment)ic.getCurrentState();
      // The items are looked up before ExecuteDeployment because the ID is read from the
      // BeforeNextDeployment state, which is no longer current after the event.
      DeployItemImpl[] subItems = deployItemList.findByDeploymentID(sbnd.getNextDeploymentID());
      ic.processEvent( new ExecuteDeployment() );
      // The cast relies on ExecuteDeployment always leading to StateAfterDeployment.
      StateAfterDeployment sad = (StateAfterDeployment)ic.getCurrentState();
      // translate DeploymentActionState to ResultTypes
      ActionState state = sad.getDeploymentActionStateAfterExecution();
      Result result;
      if( ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY.equals( state ) ) {
        result = new ResultImpl( ResultTypes.ABORTED, sad.getResultText() );
      } else if( ActionState.ACTION_FINISHED_WARNING.equals( state ) ) {
        result = new ResultImpl( ResultTypes.WARNING, sad.getResultText() );
      } else if( ActionState.ACTION_FINISHED_SUCCESSFULLY.equals( state ) ) {
        result = new ResultImpl( ResultTypes.SUCCESS, sad.getResultText() );
      } else if( ActionState.ACTION_SKIPPED.equals( state ) ) {
        result = new ResultImpl( ResultTypes.SKIPPED, sad.getResultText() );
      } else {
        result = new ResultImpl( ResultTypes.ABORTED, "Unknown result" );
        log.fatal("Received unknown result for " + sad.getDeploymentID() );
      }
      // Several items can share one deployment ID, and all of them get the same Result instance.
      for( int i = 0; i < subItems.length; i++ ) {
        subItems[i].setResult( result );
      }
      ic.processEvent(new NextDeployment());
    }
  } // doPhysicalDeployment

  private void processInitiateDeployment () {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    ic.processEvent(new InitiateDeployment() );
  } // processInitiateDeployment

  private void processStartInstallation (DeployItemList deployItemList ) {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    ic.processEvent( new StartInstallation() );
    String nextStateName = ic.getCurrentState().getName();
    // The Info state signals that installation could not start; the message goes to every item,
    // and OK acknowledges it so the caller's check can abort.
    if( nextStateName.equals("Info") ) {
      String errorText = ((StateInfo)ic.getCurrentState()).getInfoText();
      deployItemList.setAllDeployResults(ResultTypes.PRECONDITION_VIOLATED, errorText);
      log.error(errorText);
      ic.processEvent(new OK());
    }
  } // processStartInstallation

  private void classifyItemsByActionType (DeployItemList deployItemList ) {
    // Each action names the SDU it was created for; findBySdu links it back to the items that
    // loaded that SDU.
    DeploymentAction[] depActions = SessionStateManager.getInstance().getFlow().getDeploymentActionContainer().getAllDeploymentActions();
    for( int i = 0; i < depActions.length; i++ ) {
      DeployItemImpl[] depItems = deployItemList.findBySdu( depActions[i].getSelectedSdu() );
      trace.debug("Found " + depItems.length + " deploy items for SDU " + depActions[i].getSelectedSdu() );
      String deploymentID = depActions[i].getDeploymentActionID();
      trace.debug("Set deployment ID to " + deploymentID );
      // One Result is built per action and shared by all its matching items, which also take the
      // action's ID for doPhysicalDeployment.
      Result result = mapActionTypeToResult( depActions[i].getActionTypeSpecific() );
      trace.debug("Set state of deploy item to '" + result.getResultText() + "'");
      for( int j = 0; j< depItems.length; j++ ) {
        depItems[j].setDeploymentID( deploymentID );
        depItems[j].setResult( result );
      }
    }
  } // classifyItemsByActionType

  private Result mapActionTypeToResult( ActionTypeSpecific ats ) {

    // Local visitor: accept calls exactly one visit overload, and that overload stores the Result
    // matching the action type. Only InitialDeployment and Update are ADMITTED, so only those
    // items take part in deployment.
    class Visitor implements ActionTypeSpecificVisitor {

      Result result;

      public void visit(InitialDeployment initialDeployment) {
        result = new ResultImpl( ResultTypes.ADMITTED, "ready for deployment (but not deployed yet)" );
      }

      public void visit(Update update) {
        result = new ResultImpl( ResultTypes.ADMITTED, "ready for update (but not updated yet)" );
      }

      public void visit(UseExistingDeployment useExDepl) {
        result = new ResultImpl( ResultTypes.ALREADY_DEPLOYED, "already deployed as " + useExDepl.getExistingDeployment().getSdu().getComponent() );
      }

      public void visit(ContainingSduNotDeployed contNotDepl) {
        result = new ResultImpl( ResultTypes.CONTAINING_NOT_DEPLOYED, "containing " + contNotDepl.getContainingSdu().getComponent() + " will not be deployed");
      }

    }

    Visitor v = new Visitor();
    ats.accept( v );
    return v.result;
  } // mapActionTypeToResult

  private void processCompletedSdu( DeployItemList deployItemList ) {
    CompletedSDU cs = new CompletedSDU();
    // Marks the event as coming from a non-interactive caller.
    cs.setGUI( false );
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    ic.processEvent( cs );
    // Info here means the completed selection was rejected; every item gets the message, and OK
    // leaves the Info state.
    if( ic.getCurrentState().getName().equals("Info") ) {
      StateInfo si = (StateInfo)ic.getCurrentState();
      deployItemList.setAllDeployResults( ResultTypes.PRECONDITION_VIOLATED, si.getInfoText() );
      ic.processEvent( new OK() );
    }
  } // processCompletedSdu

  private void resetStateMachine () {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    // Returns the machine to ChooseSDU so a later deploy call starts from selection again.
    ic.processEvent( new NewInstallation("ChooseSDU") );
  } // resetStateMachine

  private void loadSelectedArchives( DeployItemList deployItemList ) {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    Iterator iter = deployItemList.getIterator();
    while( iter.hasNext() ) {
      DeployItemImpl currItem = (DeployItemImpl)iter.next();
      // Passes the absolute path, so the result does not depend on the working directory the
      // machine sees.
      AddSDU addSdx = new AddSDU( currItem.getFile().getAbsolutePath() );
      ic.processEvent( addSdx );
      String nextStateName = ic.getCurrentState().getName();
      // Only the current item is marked as failed; OK leaves the Info state so the next AddSDU can
      // be processed.
      if( nextStateName.equals("Info") ) { // something went wrong
        String errorText = ((StateInfo)ic.getCurrentState()).getInfoText();
        currItem.setResult( new ResultImpl(ResultTypes.PRECONDITION_VIOLATED, errorText) );
        log.error( errorText );
        ic.processEvent( new OK() );
        continue;
      } else {
        StateChooseSDU chooseSDU = (StateChooseSDU)ic.getCurrentState();
        // After a successful AddSDU the machine stays in ChooseSDU, and its current SDU is the one
        // just loaded; classifyItemsByActionType later matches on it.
        currItem.setSdu( chooseSDU.getCurrentSdu() );
      }
    }
  } // loadSelectedArchives

  private DeployItemList toItemList ( DeployItem[] items ) {
    if ( items == null ) {
      String errText = "No FlowDeployItems for deployment specified";
      log.fatal ( errText );
      throw new IllegalArgumentException ( errText );
    }
    DeployItemImpl[] itemImpls = new DeployItemImpl[items.length];
    for (int i=0; i < items.length; i++) {
      // Only DeployItemImpl carries the SDU, deployment ID and result setters that the later
      // phases need.
      if ( items[i] instanceof DeployItemImpl ) {
        itemImpls[i] = (DeployItemImpl)items[i];
      } else {
        String errText = "Wrong implementation of FlowDeployItem interface detected";
        log.fatal ( errText );
        throw new IllegalArgumentException ( errText );
      }
    }
    return new DeployItemList(itemImpls);
  } // toItemList

  private void initStateMachine () {
    InstContext ic = SessionStateManager.getInstance().getInstContext();
    String currentStateName = ic.getCurrentState().getName();
    // Sends NewInstallation with the current state's name, and setInitSessionConfig(false) keeps
    // the existing session configuration that is logged before physical deployment.
    NewInstallation newInst = new NewInstallation( currentStateName );
    newInst.setInitSessionConfig(false);
    ic.processEvent(newInst);
 } // initStateMachine

} // DeployerImpl
