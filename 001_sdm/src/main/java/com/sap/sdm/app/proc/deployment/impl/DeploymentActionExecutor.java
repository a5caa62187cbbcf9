/*
 * Abstract base for executors that run a deployment action and return its result. It provides
 * hooks to check whether a processor can be created, to create that processor with or without XML
 * strategy parameters, and to obtain it.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.xml.XMLElementIF;

abstract class DeploymentActionExecutor
{
  abstract DeploymentActionResultIF execute();

  abstract boolean canCreateDeploymentActionProcessor();

  abstract void createDeploymentActionProcessor()
    throws DeploymentActionException, UnsupportedOperationException;

  abstract void createDeploymentActionProcessor(XMLElementIF strategyParams)
    throws DeploymentActionException, UnsupportedOperationException;

  abstract DeploymentActionProcessorIF getDeploymentActionProcessor();
}
