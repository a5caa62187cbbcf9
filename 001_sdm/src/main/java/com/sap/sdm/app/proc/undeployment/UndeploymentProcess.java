package com.sap.sdm.app.proc.undeployment;

/**
 * This interface is the entry point into the undeployment process model. The
 * interface offers a method <code>isFinished</code> to check if the wizard has
 * been finished and a method <code>getCurrentState</code> that returns the
 * current state of the wizard. The current state can be used to visit the
 * appropriate state visitor method by passing in the <code>accept</code> method
 * an appropriate implementation of the
 * <code>com.sap.sdm.app.proc.undeployment.UndeploymentProcessor</code>
 * interface. The overall design should allow the interface to be used so as to
 * implement any kind of UI, e.g. gui, command line, or batch.
 *
 */
public interface UndeploymentProcess {

    /**
     * Returns the current state of the <code>UndeploymentProcess</code>.
     * @return The current state of the <code>UndeploymentProcess</code>.
     */
	public State getCurrentState();

    /**
     * Indicates whether the undeployment process is finished or not.
     * @return <code>true</code> if the undeployment process is finished;
     *         <code>false</code> otherwise.
     */
	public boolean isFinished();
}
