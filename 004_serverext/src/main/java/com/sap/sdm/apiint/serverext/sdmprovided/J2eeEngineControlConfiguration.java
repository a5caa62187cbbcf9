/*
 * Reports whether engine start and stop are automatic, and their timeout in milliseconds.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface J2eeEngineControlConfiguration {
	
	boolean isStartStopAutomatic();
	int getStartStopTimeOutMilliSec();
}
