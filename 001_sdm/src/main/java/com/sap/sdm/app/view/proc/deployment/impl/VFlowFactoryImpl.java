/*
 * A singleton factory that builds this package's flow and its parts, each method doing no more
 * than pass its arguments straight to one constructor. createFlow accepts the action container,
 * SDU container and state that the other methods produce, together with three strategies, so those
 * parts are built before the flow. The factory keeps no state between calls.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeployParameterHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionTypes;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VFlow;
import com.sap.sdm.app.view.proc.deployment.VFlowFactory;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.deployment.VState;

final class VFlowFactoryImpl extends VFlowFactory {
  /**
   * The private constructor below stops other instances being made, and the initializer registers
   * this one with VFlowFactory.
   */
  static final VFlowFactoryImpl INSTANCE = new VFlowFactoryImpl();

  private VFlowFactoryImpl() {
  }

  public VFlow createFlow(VNewSduContainer newSduContainer,
                          VRepository virtualRepository,
                          VDeploymentActionContainer deploymentActionContainer,
                          VState state,
                          VDeployParameterHandlingStrategy deployParamHandlingStrategy,
                          VComponentVersionHandlingStrategy compVersionHandlingStrategy,
                          VErrorHandlingStrategy errorHandlingStrategy) {
    // Arguments are stored as given, without checks, so null parts reach the flow unchanged.
    return new VFlowImpl(newSduContainer,
                         virtualRepository,
                         deploymentActionContainer,
                         state,
                         deployParamHandlingStrategy,
                         compVersionHandlingStrategy,
                         errorHandlingStrategy
    );
  }

  public VDeploymentActionContainer createDeploymentActionContainer(
         VDeploymentAction[] deplActions
  ) {
    // Actions with repeated IDs or SDUs overwrite one another in the container's lookups, since
    // its constructor files them in array order.
    return new VDeploymentActionContainerImpl(deplActions);
  }

  public VNewSduContainer createNewSduContainer(VSdu[] regSdus) {
    // A null array yields an empty container.
    return new VNewSduContainerImpl(regSdus);
  }

  public VDeploymentAction createDeploymentAction(String deploymentActionID,
                                                  VDeployment deployment,
                                                  VSdu selectedSdu,
                                                  String[] groupedDeplActionIDs,
                                                  VDeploymentActionTypes actionType,
                                                  int actionStatus,
                                                  boolean isTopLevel
  ) {
    // groupedDeplActionIDs may be null, which gives an action with no grouped IDs.
    return new VDeploymentActionImpl(deploymentActionID,
                                     deployment,
                                     selectedSdu,
                                     groupedDeplActionIDs,
                                     actionType,
                                     actionStatus,
                                     isTopLevel
    );
  }

  public VState createState(String currentState,
                            String infoText,
                            String nextState,
                            String resultText,
                            String deploymentID,
                            int deplActStateBeforeExec,
                            int deplActStateAfterExec,
                            boolean deploymentFinished,
                            String nextDeploymentID,
                            int deploymentActionCount,
                            int deploymentActionFinishedCount,
                            int j2eeEngineStateChange,
                            String initialJ2EEEngineStateChange,
                            int finalJ2EEEngineStateChange
  ) {
    // Fourteen values are passed positionally to VStateImpl, and several neighbours share a type
    // (the int counters, the String IDs and texts), so reordering a parameter on one side still
    // compiles but silently mixes values up; initialJ2EEEngineStateChange is a String, unlike its
    // int neighbours.
    return new VStateImpl(currentState,
                          infoText,
                          nextState,
                          resultText,
                          deploymentID,
                          deplActStateBeforeExec,
                          deplActStateAfterExec,
                          deploymentFinished,
                          nextDeploymentID,
                          deploymentActionCount,
                          deploymentActionFinishedCount,
                          j2eeEngineStateChange,
                          initialJ2EEEngineStateChange,
                          finalJ2EEEngineStateChange
    );
  }
}
