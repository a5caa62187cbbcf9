/*
 * Reads string values from the secure store by key, one at a time or several into a Properties
 * object.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

import java.util.Properties;

public interface SecureStoreAccess {

	String getStringValue( String key );

	Properties getStringValues( String[] keys );
	
}
