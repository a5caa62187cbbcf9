package com.sap.sdm.apiint.serverext.sdmprovided;

import com.sap.sdm.util.classloaders.ComponentId;

/**
 * The factory interface allowing clients to get access to the SecureStore
 */
public interface SecureStoreAccessFactory {

	/**
	 * Tells whether the secure store is active.
	 */
	boolean isActive();

	String getDataFile();

	String getKeyFile();

	String getSystemName();

	ComponentId getSecureStoreComponentId();

	/**
	 * The no-argument variant presumably uses getSecureStoreComponentId; the other one takes an
	 * explicit component.
	 */
	SecureStoreAccess createInstance();
	
	SecureStoreAccess createInstance( ComponentId compId );
}
