/*
 * Acts as the root object of the view model: it bundles seven parts, the SDU, software type,
 * server type, target system, deployment and substitution variable containers plus the repository
 * configuration, all fixed at construction. save and createNewTarget each choose their route at
 * run time. In the server process they call the RepositorySaver or TargetSystemCreator controller
 * directly. Otherwise they build a command with DeployCmdFactory, send it through CmdClient and
 * convert a CmdError reply into an error string. Both return null on success and a message on
 * failure.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.controllers.RepositorySaver;
import com.sap.sdm.app.view.controllers.TargetSystemCreator;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdCreateNewTarget;
import com.sap.sdm.client_server.deployserver.commands.CmdOK;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveRepository;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

/**
 * The central entry point into the view model.
 */

final class VRepositoryImpl implements VRepository {

  private final static Logger log = Logger.getLogger();
  
  /**
   * All parts are final and set only by the constructor, so the getters always return the objects
   * the factory was given, possibly null.
   */
  private final VSduContainer sduContainer;
  private final VSoftwareTypeContainer softwareTypeContainer;
  private final VServerTypeContainer serverTypeContainer;
  private final VTargetSystemContainer targetSystemContainer;
  private final VDeplContainer deplContainer;
  private final VSubstVarContainer substVarContainer;
  private final VRepositoryConfiguration repoConfig;
  

  VRepositoryImpl(final VSduContainer sduContainer,
                  final VSoftwareTypeContainer swTypeContainer,
                  final VServerTypeContainer serverTypeContainer,
                  final VTargetSystemContainer tsContainer,
                  final VDeplContainer deplContainer,
                  final VSubstVarContainer substVarContainer,
                  final VRepositoryConfiguration repoConfig) 
  {
    this.sduContainer = sduContainer;
    this.softwareTypeContainer = swTypeContainer;
    this.serverTypeContainer = serverTypeContainer;
    this.targetSystemContainer = tsContainer;
    this.deplContainer = deplContainer;
    this.substVarContainer = substVarContainer;
    this.repoConfig = repoConfig;
  }


  public VSduContainer getSduContainer() {
    return this.sduContainer;
  }
  
  
  public VSoftwareTypeContainer getSoftwareTypeContainer() {
    return this.softwareTypeContainer;
  }

  
  public VServerTypeContainer getServerTypeContainer() {
    return this.serverTypeContainer;
  }
  
  
  public VTargetSystemContainer getTargetSystemContainer() {
    return this.targetSystemContainer;
  }

  
  public VDeplContainer getDeploymentContainer() {
    return this.deplContainer;
  }
  
  
  public VSubstVarContainer getSubstVarContainer() {
    return this.substVarContainer;
  }

  public VRepositoryConfiguration getRepositoryConfiguration() {
    return this.repoConfig;
  }

  
  /**
   * The result is null when saving worked. A CmdOK reply leaves errorMsg null, as does any other
   * reply type that is not a CmdError.
   */
  public String save() {
    String errorMsg = null;
    if (ClientServer.isServer()) {
      errorMsg = RepositorySaver.save();
    } else {
      final CmdSaveRepository cmdSaveRepository =
        DeployCmdFactory.getInstance().createCmdSaveRepository();

      // This is a synchronous call: save returns only after the reply has come back.
      final CmdIF result = CmdClient.getInstance().processCommand(cmdSaveRepository);

      if (result instanceof CmdError) {
        final CmdError cmdError = (CmdError) result;
        // An exception in the error reply is preferred over its text. For example, an exception
        // message "disk full" becomes "Could not save Repository: disk full" and is logged with
        // the exception.
        if (null != cmdError.getException()) {
          final Exception exception = cmdError.getException();
          errorMsg = new StringBuffer().
            append("Could not save Repository: ").
            append(exception.getMessage()).toString();
          log.error(errorMsg, exception);
        } else if (null != cmdError.getErrorText()) {
          errorMsg = new StringBuffer().
            append("Could not save Repository: ").
            append(cmdError.getErrorText()).toString();
          log.error(errorMsg);
        }
      } else if (result instanceof CmdOK) {
        // everything ok.
      }
    }
    return errorMsg;
  }

  
  public String createNewTarget(final String _targetName, final String _serverType) 
  {
    String errorMsg = null;
    
    if (ClientServer.isServer()) {
      // In the server process the creator's result is returned directly, so errorMsg and the
      // logging below are not used on this path.
      return TargetSystemCreator.create(_targetName, _serverType);
    }

    // The third argument to the command factory is passed as null. The target is described only by
    // its name and server type.
    final CmdCreateNewTarget cmdCreateNewTarget =
      DeployCmdFactory.getInstance().createCmdCreateNewTarget(
          _targetName, _serverType, null);

    final CmdIF result = CmdClient.getInstance().processCommand(cmdCreateNewTarget);

    // Only CmdError replies are turned into messages. Any other reply counts as success and leaves
    // errorMsg null.
    if (result instanceof CmdError) {
      final CmdError cmdError = (CmdError) result;
      if (null != cmdError.getException()) {
        final Exception exception = cmdError.getException();
        errorMsg = new StringBuffer().
          append("Could not create new Target: ").
          append(exception.getMessage()).toString();
        log.error(errorMsg, exception);
      } else if (null != cmdError.getErrorText()) {
        errorMsg = new StringBuffer().
          append("Could not create new Target: ").
          append(cmdError.getErrorText()).toString();
        log.error(errorMsg);
      }
    }
    return errorMsg;
  }

  
} // end of class VRepositoryImpl
