package com.sap.sdm.app.proc.undeployment;

/**
 * Factory for undeployment wizard objects.
 *
 */
public abstract class Factory {

	/**
	 * Holds null until setInstance is called, so getInstance returns null before then; the field
	 * is not synchronized or volatile.
	 */
	private static Factory _instance = null;

	/**
	 * Returns the instance of the factory.
	 * @return The instance of the factory.
	 */
	public static Factory getInstance() {
		return _instance;
	}

	/**
	 * Sets the instance of the factory.
	 * @param instance The instance of the factory.
	 */
	public static void setInstance(Factory instance) {
		_instance = instance;
	}

	/**
	 * Creates a new <code>UndeploymentProcess</code> process instance.
	 * @return A new <code>UndeploymentProcess</code> process instance.
	 */
	public abstract UndeploymentProcess createProcess();
}
