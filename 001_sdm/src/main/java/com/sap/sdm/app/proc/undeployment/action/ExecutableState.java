package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UASelectable</code> implements this interface in order to express 
 * whether it can potentially be executed or why it cannot be executed.
 *
 */
public interface ExecutableState {
}
