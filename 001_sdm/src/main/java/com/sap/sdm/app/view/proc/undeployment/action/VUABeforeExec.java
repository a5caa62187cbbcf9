package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * An action that currently is to be executed (status <code>before execute</code>)
 * (<code>VUndeploymentAction</code>). <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUndeploymentAction}.
 * 
 */
public interface VUABeforeExec extends VUAInExecution {
    // no additional methods
}
