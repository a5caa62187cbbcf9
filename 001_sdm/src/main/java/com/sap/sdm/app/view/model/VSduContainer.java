/*
 * Holds all units and groupings, with lookup by component and lists of top-level or grouped units.
 */
package com.sap.sdm.app.view.model;

public interface VSduContainer {

    VSdu getSdu(VComponent component);

    VSdu[] getAllSdus();

    VSdu[] getTopLevelSdus();

    VCompGroups[] getAllCompGroups();

    VSdu[] getGroupedSdus(VSdu groupingSdu);

}
