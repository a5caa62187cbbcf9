package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the selection list that can be selected 
 * implements this interface.
 *
 */
public interface UASelectable extends UAInSelection {
    boolean isSelected();
    /**
     * Either Executable or NotExecutable; a NotExecutable result carries the reasons.
     */
    ExecutableState getExecutableState();
}
