/*
 * Declares a save of the engine state and a matching restore.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface J2EEEngineStateKeeper {
	
	public void saveEngineState();
	public void restoreEngineState();
}
