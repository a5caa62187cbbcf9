/*
 * An abstract factory for the deployment flow view objects, reached through a static instance that
 * stays null until setInstance is called. Callers can first build the SDU container, the actions
 * and their container, and a state. createFlow then combines these with the three handling
 * strategies.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VSdu;

public abstract class VFlowFactory {

    private static VFlowFactory instance;

    public static void setInstance(VFlowFactory instance) {
        VFlowFactory.instance = instance;
    }

    public static VFlowFactory getInstance(){
        return instance;
    }


    public abstract VFlow createFlow(VNewSduContainer vNewSduContainer, VRepository vLocalRepository, VDeploymentActionContainer vDeploymentActionContainer, VState vState, VDeployParameterHandlingStrategy deployParameterHandlingStrategy, VComponentVersionHandlingStrategy componentVersionHandlingStrategy, VErrorHandlingStrategy errorHandlingStrategy);


    public abstract VDeploymentActionContainer createDeploymentActionContainer(VDeploymentAction[] deploymentActions);


    public abstract VNewSduContainer createNewSduContainer(VSdu[] sdus);


    public abstract VDeploymentAction createDeploymentAction(String deploymentActionId,
                                 VDeployment appToDeploy, VSdu selectedSdu, String[] groupedSdusIdArr, VDeploymentActionTypes deployActionType,
                                 int deployActionStatus, boolean isTopLevelAction);


    /**
     * Takes as one flat parameter list the values that VState exposes through its getters, such as
     * currentState, resultText and the action counts.
     */
    public abstract VState createState(String currentState, String nextState, String deploymentID, String nextDeploymentID,
                                 String infoText, int deploymentActionCount, int deploymentActionFinishedCount,
                                 boolean deploymentFinished, String initialJ2EEEngineStateChange, int j2eeEngineStateChange,
                                 int deploymentActionStateBeforeExecution, int deploymentActionStateAfterExecution,
                                 String resultText, int finalJ2EEEngineStateChange);

}
