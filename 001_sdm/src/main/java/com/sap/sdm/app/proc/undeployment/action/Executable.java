package com.sap.sdm.app.proc.undeployment.action;

/**
 * An <code>UASelectable</code> that it can potentially be executed, in terms
 * of it's state, implements this interface.
 *
 */
public interface Executable extends ExecutableState {
}
