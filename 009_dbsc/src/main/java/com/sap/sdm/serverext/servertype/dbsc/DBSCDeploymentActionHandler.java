package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DependencyResolverIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.xml.XMLElementIF;

/**
 * DBSCDeploymentActionHandler is a subclass of DeploymentActionHandler and offers the access to
 * both the DBSCDeploymentActionProcessor and the DBSCDependencyResolver
 *
 */
final class DBSCDeploymentActionHandler implements DeploymentActionHandler {

  private final DatabaseTargetSystem ts;
  private final DatabaseTargetSystemConfigurator configurator;
          
  DBSCDeploymentActionHandler(
    DatabaseTargetSystem ts,
    DatabaseTargetSystemConfigurator configurator) {
    this.ts = ts;
    this.configurator = configurator;
  }

  public DependencyResolverIF createDependencyResolver() {
    // A new resolver on each call, bound to this handler's target system.
    return new DBSCDependencyResolver(ts);
  }

  /**
   * Creates a DBSCDeploymentActionProcessor for a deployment action.
   *
   * @param deploymentActionType deployment action type assigned for this action
   * @param paramList deployment action parameter list
   *
   * @return a DBSCDeploymentActionProcessor object for a deployment action, representing the specified type
   *
   * @exception DeploymentActionException in case the software type is not supported
   */
  public DeploymentActionProcessorIF createDeploymentActionProcessor(
    DeploymentActionTypes deploymentActionType,
    ParameterListDeploymentActionIF paramList)
    throws DeploymentActionException {
    return new DBSCDeploymentActionProcessor(deploymentActionType, paramList, ts, configurator);
  }

  /**
   * Loads the DeploymentActionProcessor for an action that has been loaded from file.
   * The stored action configuration is ignored and a new processor is created.
   *
   * @param deploymentActionType deployment action type assigned for this action
   * @param paramList deployment action parameter list
   * @param xmlActionConfiguration action configuration as XMLElementIF (ignored)
   *
   * @return a DBSCDeploymentActionProcessor object for a deployment action, representing the specified type
   *
   * @exception DeploymentActionException in case the software type is not supported
   */
  public DeploymentActionProcessorIF loadDeploymentActionProcessor(
    DeploymentActionTypes deploymentActionType,
    ParameterListDeploymentActionIF paramList,
    XMLElementIF xmlActionConfiguration)
    throws DeploymentActionException {

    // Stored XML configuration is not used, so a reloaded action behaves exactly like a new one.
    return createDeploymentActionProcessor(deploymentActionType, paramList);
  }

}
