/*
 * Identifies the class-loading configuration for the external engine classes by deploy tool
 * directory, JDBC driver component and secure store component; callers pass null for an absent
 * driver or secure store. Only those three values reach the InheritanceHashKey3 superclass, while
 * the target system id only shapes the description, e.g. target "T1" appends "(T1)".
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.InheritanceHashKey3;
import com.sap.sdm.util.classloaders.ComponentId;

class ExternalEngineComponentId extends InheritanceHashKey3
									implements ComponentId {

	// description template for user messages (unique ID)
	private static final String DESCR_SERVEREXT_ENGINE_EXTERN =
		"com.sap.sdm.serverext.servertype.inqmy.SERVEREXT_ENGINE_EXTERN";
	
	// attributes
	private String toolDir = null;
	private ComponentId jdbcId = null;
	private ComponentId secStoreId = null;
	private String descr = null;

	ExternalEngineComponentId(final String targetId,
					final String toolDir,
					final ComponentId jdbcId,
					final ComponentId secStoreId) {
	
		super(toolDir, jdbcId, secStoreId);
		this.toolDir = toolDir;
		this.jdbcId = jdbcId;
		this.secStoreId = secStoreId;
		descr = DESCR_SERVEREXT_ENGINE_EXTERN + "(" + targetId + ")";
	}
	
	// implement ComponentId API
	public String getDescription() {
		return descr;
	}

	// access to ComponentId info
	String getDeployToolDir() {
		return toolDir;
	}
	ComponentId getJdbcDriverComponentId() {
		return jdbcId;
	}
	ComponentId getSecureStoreComponentId() {
		return secStoreId;
	}

}
