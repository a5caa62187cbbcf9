package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the selection list implements this interface 
 * in order to indicate that it can be selected or not.
 *
 */
public interface UAInSelection extends UndeploymentAction {
    /**
     * Double dispatch so callers can tell selectable from non-selectable actions without
     * instanceof.
     */
    public void accept(UAInSelectionVisitor visitor);
}
