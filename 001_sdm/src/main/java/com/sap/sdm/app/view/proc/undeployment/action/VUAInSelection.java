package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * An action in selection phase (<code>UndeploymentProcess.state</code> is
 * <code>SelectingDeployments</code>) (<code>VUndeploymentAction</code>). <p>
 * 
 * This interface is just a summary interface, which has no
 * additional methods. It is extended by {@link VUASelectable}
 * and {@link VUANotSelectable}.
 * <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUndeploymentAction}.
 * 
 */
public interface VUAInSelection extends VUndeploymentAction {
    // no additional methods
}
