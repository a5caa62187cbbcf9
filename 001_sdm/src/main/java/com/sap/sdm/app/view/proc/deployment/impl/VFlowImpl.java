/*
 * Holds the parts of one deployment flow (repository, state, containers and three strategies) and
 * saves the flow either in-process or through the client's command connection. Whether the process
 * runs as server is checked on each save, while the choice of logger is fixed once when the class
 * loads. A save reports failure as an error message and success as null instead of throwing.
 */
package com.sap.sdm.app.view.proc.deployment.impl;

import com.sap.sdm.app.view.controllers.FlowSaver;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeployParameterHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VFlow;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdOK;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveFlow;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

final class VFlowImpl implements VFlow {
  /**
   * The server side logs to the general logger and the client side to the GUI logger.
   */
  private final static Logger log = (ClientServer.isServer()) ? Logger.getLogger() : Logger.getGuiLogger();

  private final VRepository virtualRepository;
  private final VState state;
  private final VNewSduContainer newSduContainer;
  private final VDeploymentActionContainer deploymentActionContainer;
  private final VDeployParameterHandlingStrategy deployParamHandlingUpdateStrategy;
  private final VComponentVersionHandlingStrategy compVersionHandlingStrategy;
  private final VErrorHandlingStrategy errorHandlingStrategy;

  VFlowImpl(VNewSduContainer newSduContainer,
            VRepository virtualRepository,
            VDeploymentActionContainer deploymentActionContainer,
            VState state,
            VDeployParameterHandlingStrategy deployParamHandlingStrategy,
            VComponentVersionHandlingStrategy compVersionHandlingStrategy,
            VErrorHandlingStrategy errorHandlingStrategy
  ) {
    this.newSduContainer = newSduContainer;
    this.virtualRepository = virtualRepository;
    this.deploymentActionContainer = deploymentActionContainer;
    this.state = state;
    this.deployParamHandlingUpdateStrategy = deployParamHandlingStrategy;
    this.compVersionHandlingStrategy = compVersionHandlingStrategy;
    this.errorHandlingStrategy = errorHandlingStrategy;
  }

  public VState getVState() {
    return state;
  }

  public VNewSduContainer getNewSduContainer() {
    return newSduContainer;
  }

  public VDeploymentActionContainer getDeploymentActionContainer() {
    return deploymentActionContainer;
  }

  public VRepository getVirtualRepository() {
    return virtualRepository;
  }

  public VDeployParameterHandlingStrategy getDeployParamHandlingUpdateStrategy() {
    return deployParamHandlingUpdateStrategy;
  }

  public VComponentVersionHandlingStrategy getComponentVersionHandlingStrategy() {
    return compVersionHandlingStrategy;
  }

  public VErrorHandlingStrategy getErrorHandlingStrategy() {
    return errorHandlingStrategy;
  }

  /**
   * Returns null on success or, on a client-side failure, a message starting with "Could not save
   * flow"; the server path returns whatever FlowSaver.save gives.
   */
  public String save() {
    String errorMsg = null;

    //Saving flow on server side
    if (ClientServer.isServer()) {
      // In the server process the flow is saved directly, with no command round trip.
      errorMsg = FlowSaver.save();
    }
    //Saving flow on client side
    else {
      CmdSaveFlow cmdSaveFlow = DeployCmdFactory.getInstance().createCmdSaveFlow();
      // On the client, a save command goes to the server and its reply decides the result.
      CmdIF result = CmdClient.getInstance().processCommand(cmdSaveFlow);

      if (result instanceof CmdError) {
        CmdError cmdError = (CmdError) result;
        // An attached exception is preferred over the error text because it is also handed to the
        // log; without either, a fixed message notes that nothing came back from the server.
        if (null != cmdError.getException()) {
          final Exception exception = cmdError.getException();
          errorMsg = "Could not save flow: " + exception.getMessage();
          log.error(errorMsg, exception);
        } else if (null != cmdError.getErrorText()) {
          errorMsg = "Could not save flow: " + cmdError.getErrorText();
          log.error(errorMsg);
        } else {
          errorMsg = "Could not save flow for unknown reasons (Info could not be transferred from Server)";
          log.error(errorMsg);
        }
      } else if (result instanceof CmdOK) {
        //success: errorMsg stays null
      }
    }

    // Any reply that is not a CmdError, including CmdOK, leaves the result null, which callers
    // read as success.
    return errorMsg;
  }
}
