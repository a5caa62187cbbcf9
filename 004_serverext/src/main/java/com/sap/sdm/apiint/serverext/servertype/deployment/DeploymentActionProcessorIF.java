package com.sap.sdm.apiint.serverext.servertype.deployment;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.xml.XMLElementIF;

/**
 * A DeploymentActionProcessor performs the real deployment of
 * a dependency to  a target system.
 * This processor can handle
 * one or more dependencies for  a given target system, both of which
 * are passed as parameters when the DeploymentActionProcessor is
 * created.
 * The controlled way of action execution requires possibility to save the
 * ProcessExecutor's data a reload it on the next stage. At the first step
 * the <code>actionConfigurationToXML</code> method is called.
 * At the second step this processor's data persists and
 * it can be loaded later from the spec representation.
 */
public interface DeploymentActionProcessorIF {
    
    /**
    * This method is used to save the current DeploymentActionProcessor object 
    * in the spec representation by returning an XMLElementIF object.
    * @return A newly created spec representation of the ProcessExecutor's data.
    */
    public XMLElementIF actionConfigurationToXML();
    /**
     * The deployment is started with this method.
     * @return The DeploymentActionResult holds all necessary informations about
     * the results of the deployment.
     */
    public DeploymentActionResultIF executeAction();
    
    /**
     * This method is called before one of the dependencies of the DeploymentActionProcessor
     * is deleted from the software components repository. This method gives the
     * opportunity to clean up some associations from
     * the current deployment action processor and the dependency to be deleted.
     */
    public void deleteAction();
}
