/*
 * Registers undeployment processors for nine software type ids: five engine offline types, two
 * library types for the online library processor, and two application types for the online
 * application processor.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.util.log.Logger;

// register processors for supported undeployment action types at initialization time
class EngineUndeploymentActionProcessorsInitializer {

	protected static final Logger log = Logger.getLogger(); 
		
	private EngineUndeploymentActionProcessorsInitializer() {
	}

	/**
	 * Must run before getUndeploymentActionProcessor lookups; the returned instances are
	 * discarded, and an id left out here makes that lookup throw UndeploymentActionException.
	 */
	static void init() {

		EngineOfflineUndeploymentActionProcessor.getInstance
                                     ("primary-interface");

		EngineOfflineUndeploymentActionProcessor.getInstance
                                     ("primary-library");

		EngineOfflineUndeploymentActionProcessor.getInstance
                                     ("primary-service");

		EngineOfflineUndeploymentActionProcessor.getInstance
                                     ("engine-kernel");

		EngineOfflineUndeploymentActionProcessor.getInstance
                                     ("engine-bootstrap");

		EngineOnlineLibUndeploymentActionProcessor.getInstance
                                     ("library");

		EngineOnlineLibUndeploymentActionProcessor.getInstance
                                     ("JAVA-LIB");

		EngineOnlineAppUndeploymentActionProcessor.getInstance
                                     ("J2EE");

		EngineOnlineAppUndeploymentActionProcessor.getInstance
                                     ("single-module");
	}
}
