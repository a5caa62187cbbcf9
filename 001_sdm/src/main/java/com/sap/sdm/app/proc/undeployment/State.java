package com.sap.sdm.app.proc.undeployment;

/**
 * This most basic interface of the undeployment wizard state objects declares
 * the two methods <code>accept</code> and <code>cancel</code>. The process has
 * to be marked as finished when <code>cancel</code> is called. The overall
 * design should allow the interface to be used to implement any kind of UI,
 * e.g. gui, command line, or batch.
 *
 */
public interface State {

	/**
	 * The visitor method as part of the visitor pattern declared in
	 * <code>UndeploymentProcessor</code>.
	 */
	void accept(UndeploymentProcessor processor);

    /**
     * Cancels the process.
     */
	void cancel();
}
