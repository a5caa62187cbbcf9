package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the option list implements this interface 
 * in order to indicate that it will be executed in the next iteration.
 *
 */
public interface UABeforeExec extends UAInExecution {
}
