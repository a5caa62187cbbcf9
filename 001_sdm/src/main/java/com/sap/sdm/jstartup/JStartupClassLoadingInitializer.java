/*
 * Registers a class-loading configuration for the util_jstartup component on first use, then
 * returns the class loader that ClassLoaderManager builds for that component. getClassLoader
 * always runs registerClassLoading first, so registration comes before the lookup. The static flag
 * isClassLoadingRegistered is set only after registerConfiguration returns normally, so a failed
 * attempt is retried on the next call. Registration is refused when the repository's JStartup
 * configuration is not active, and every failure is rethrown as SDMClassLoaderException with a
 * message naming the JStartup Framework.
 */
package com.sap.sdm.jstartup;

import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

final class JStartupClassLoadingInitializer {
	
	/** Id of component util_jstartup. */
	private static final ComponentId COMP_UTIL_JSTARTUP =
						ClassLoadingSystemFactory.createComponentId(
										"com.sap.sdm.is.jstartup.UTIL_JSTARTUP");

	/** Property file for component util_jstartup. */
    private static final String PROPFILE_UTIL_JSTARTUP =
    										"com/sap/sdm/is/jstartup/resources/util_jstartup.properties"; 
	/**
	 * Stays false after any failed attempt, so each later getClassLoader call tries the whole
	 * registration again.
	 */
	private static boolean isClassLoadingRegistered = false;

	
	private JStartupClassLoadingInitializer() {}
	
	static ClassLoader getClassLoader() throws SDMClassLoaderException {
		
		registerClassLoading();
		
		/* retrieve classloader */
		ClassLoader cl = null;
		
		// Wraps the manager's exception so the caller sees a JStartup-specific message with the
		// original as cause.
		try { cl = ClassLoaderManager.getInstance().
								getClassLoader(COMP_UTIL_JSTARTUP);
		} catch(SDMClassLoaderException cle) {
            String mess = "Cannot create class loader for JStartup Framework.";
			throw new SDMClassLoaderException(mess, cle);
		}
		return cl;
	}
	
	private static void registerClassLoading() throws SDMClassLoaderException {
		if (!isClassLoadingRegistered) {
			JStartupConfiguration jsConfig = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJStartupConfiguration();
			// Checked before touching the class-loading system, so an installation without
			// JStartup fails here with its own message.
			if (!jsConfig.isActive()) {
	            String mess = "Cannot register class loader for JStartup" +
	            		" Framework: No JStartup Framework is registered for this SDM installation.";
				throw new SDMClassLoaderException(mess);
			}
			try { 
				// Passes the common bootstrap component id, the properties file and the JStartup
				// API root directory taken from the active configuration.
				ClassLoadingSystemFactory.getInstance().
					registerConfiguration(COMP_UTIL_JSTARTUP,
							ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
							PROPFILE_UTIL_JSTARTUP, jsConfig.getJStartupAPIRootDir(),
							null);
				
			} catch(SDMClassLoaderException cle) {
	            String mess = "Cannot register class loader for JStartup" +
                " Framework.";
				throw new SDMClassLoaderException(mess, cle);
			}
			// Reached only when registerConfiguration threw nothing.
			isClassLoadingRegistered = true;
		}
	}

}
