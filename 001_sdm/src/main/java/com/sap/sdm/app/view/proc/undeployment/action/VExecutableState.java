package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * Encodes the reason why a <code>VUndeploymentAction</code> is 
 * executable or not.
 * <p>
 * 
 * <b>Special constraints:</b><br>
 * Each action that can be executed ({@link VUASelectable#isSelected()}
 * returns <code>true</code>) is <code>VExecutable</code>
 * 
 */
public interface VExecutableState {
    // no additional methods
}
