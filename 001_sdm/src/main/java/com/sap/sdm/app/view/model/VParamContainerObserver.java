/*
 * Receives the changed container and may answer with a string.
 */
package com.sap.sdm.app.view.model;

public interface VParamContainerObserver {

    String notify(VParamContainer pc);

}
