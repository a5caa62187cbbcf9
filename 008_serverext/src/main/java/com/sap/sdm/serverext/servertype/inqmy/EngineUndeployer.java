package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;

/**
 * Interface to direct access of external J2EE engine undeployer.
 */
public interface EngineUndeployer
{
    /**
     * Returns a description of the external component used by the undeployer
     * 
     * @return A component description
     */
    String getDescription ();

    /**
     * Creates login info. Called before undeploy()
     * 
     * @see #undeploy
     */
    void createLoginInfo ();

    /**
     * Undeploys a development component
     * 
     * @return           Result object
     */
    UndeploymentActionResultIF undeploy ();
}
