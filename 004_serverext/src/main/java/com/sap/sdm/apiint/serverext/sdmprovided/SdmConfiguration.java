/*
 * Global configuration in a static slot, giving home, root and log directories, substitution
 * variables and engine control settings.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import java.io.File;

public abstract class SdmConfiguration {
	private static SdmConfiguration instance;
	
	public static void setInstance(SdmConfiguration tp) {
		// Only the first non-null argument is kept; later calls are silently ignored, while a null
		// argument leaves the slot open for the next call.
		if (instance == null)
			instance = tp;
	}
	
	public static SdmConfiguration getInstance() {
		return instance;
	}

	abstract public File getHomeDir();
	abstract public File getRootDir();
	abstract public File getLogDir();
	abstract public Param[] getSubstVars();
	abstract public Param getSubstVarByName(String key);
	abstract public J2eeEngineControlConfiguration getJ2eeEngineControlConfiguration();
}
