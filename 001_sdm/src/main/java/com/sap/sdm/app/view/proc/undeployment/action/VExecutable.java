package com.sap.sdm.app.view.proc.undeployment.action;

/**
 * An executable (<code>VUndeploymentAction</code> is ready to be
 * executed. <p>
 * 
 * <b>Special constraints:</b><br>See Javadoc of super type.
 * 
 */
public interface VExecutable extends VExecutableState {
    // no additional methods
}
