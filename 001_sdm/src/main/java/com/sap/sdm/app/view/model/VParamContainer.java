/*
 * Described set of parameters with observers that are attached, detached and informed through
 * notifyOfChanges, which returns a string.
 */
package com.sap.sdm.app.view.model;

public interface VParamContainer {
    String getDescription();

    VParam getParamByName(String paramName);

    VParam[] getParams();

    void attach(VParamContainerObserver observer);

    void detach(VParamContainerObserver observer);

    String notifyOfChanges();
}
