/*
 * Callback handed a ParamContainer; one is supplied to Factory.createParamContainer.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface ParamContainerObserver {
	void notify( ParamContainer cont );
}
