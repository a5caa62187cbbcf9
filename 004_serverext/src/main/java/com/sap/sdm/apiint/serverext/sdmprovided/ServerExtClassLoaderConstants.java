/*
 * Holds three component identifiers, each built once at interface initialization by
 * ClassLoadingSystemFactory.createComponentId from a fully qualified name in this package, so
 * every user shares the same instances.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;

public interface ServerExtClassLoaderConstants {  
	public static final ComponentId COMP_SERVEREXT_FS = ClassLoadingSystemFactory
			.createComponentId("com.sap.sdm.apiint.serverext.sdmprovided.SERVEREXT_FS");

	public static final ComponentId COMP_SERVEREXT_DBSC = ClassLoadingSystemFactory
			.createComponentId("com.sap.sdm.apiint.serverext.sdmprovided.SERVEREXT_DBSC");

	public static final ComponentId COMP_SERVEREXT_ENGINE = ClassLoadingSystemFactory
			.createComponentId("com.sap.sdm.apiint.serverext.sdmprovided.SERVEREXT_ENGINE");

}
