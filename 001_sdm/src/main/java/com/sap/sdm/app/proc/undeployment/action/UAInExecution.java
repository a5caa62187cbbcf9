package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the execution sequence implements this interface 
 * and any sub interface.
 *
 */
public interface UAInExecution extends UndeploymentAction {
}
