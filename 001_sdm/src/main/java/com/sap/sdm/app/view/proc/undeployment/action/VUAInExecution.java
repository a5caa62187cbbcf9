package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * An action in execution phase (<code>UndeploymentProcess.state</code> is
 * <code>BeforeExecutingAction</code> or <code>AfterExecutingAction</code>)
 * (<code>VUndeploymentAction</code> for both states). <p>
 * 
 * This interface is just a summary interface, which has no
 * additional methods. It is extended by {@link VUABeforeExec}
 * and {@link VUAAfterExec}.
 * <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUndeploymentAction}.
 * 
 */
public interface VUAInExecution extends VUndeploymentAction {
    // no additional methods
}
