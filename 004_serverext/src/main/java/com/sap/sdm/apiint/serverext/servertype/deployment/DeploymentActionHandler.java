package com.sap.sdm.apiint.serverext.servertype.deployment;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;
import com.sap.sdm.xml.XMLElementIF;

/**
 * A DeploymentActionHandler object is used to create new deployment
 * action objects. These objects represent the deployment of
 * a package to a target system.
 */
public interface DeploymentActionHandler extends ActionTypeHandler {
    
    /**
     * ACTION_TYPE identifies the handler to be used by deployment actions.
     */
    public static final ActionType ACTION_TYPE=ActionType.newInstance("deployment");
    
    /**
     * This method creates a new deployment action for a given
     * action type, target system and a dependency list. It creates a
     * DeploymentActionProcess which can be used for deploying an
     * action onto the target system.
     * This creation of the deployment action can be
     * influenced by the used server deployer included in the
     * parameter list. 
     * @param action The action type describes what action has to be performed.
     * @param parList The parameter list is used to pass several parameters to
     * control the creation process of the deployment processor.
     * This parameter list holds list of dependencies to be deployed and their destinations.
     * @return The new DeploymentActionProcessor to perform the deployment.
     * @throws DeploymentActionException Thrown when the creation of the
     * DeploymentActionProcessor fails.
     */
    public DeploymentActionProcessorIF createDeploymentActionProcessor(DeploymentActionTypes action, 
	    ParameterListDeploymentActionIF parList)
	    throws DeploymentActionException;
    
    /**
     * This method is very similar to the previous method, but there is one difference: One
     * more parameter (XMLElementIF instance) is passed to the current method.
     * loadDeploymentActionProcessor is used only for re-creating
     * the instance of DeploymentActionProcessorIF, based on the content of the parameter xmlDepActionProcConf.
     * So, additionally to the DeploymentParamList and the DeploymentActionType the current
     * method has to re-create also the corresponding DeploymentActionProcessor (see the 
     * method above).
     * @param action The action type describes what action has to be performed.
     * @param parList The parameter list is used to pass several parameters to
     * control the creation process of the deployment processor.
     * This parameter list holds list of dependencies to be deployed and their destinations.
     * @param xmlDepActionProcConf The spec representation of a DeploymentActionProcessor
     * object.
     * @return The new DeploymentActionProcessor to perform the deployment.
     * @throws DeploymentActionException Thrown when loading the
     * DeploymentActionProcessor fails.
     */
     public DeploymentActionProcessorIF loadDeploymentActionProcessor(DeploymentActionTypes action, 
	    ParameterListDeploymentActionIF parList,
	    XMLElementIF xmlDepActionProcConf)
	    throws DeploymentActionException;

    /**
     * This method creates a new instance which is responsible for resolution of the inter-dependencies between
     * deployables
     * @return Ths new instance of the dependency resolver.
     */
    public DependencyResolverIF createDependencyResolver();
}
