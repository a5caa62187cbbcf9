package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the selection list that cannot be selected 
 * implements this interface.
 *
 */
public interface UANotSelectable extends UAInSelection {
    /**
     * Explains why the action cannot be selected.
     */
    String getAdditionalInfo();
}
