/*
 * Pairs a grouping component with one component it groups.
 */
package com.sap.sdm.app.view.model;

public interface VCompGroups {

    VComponent getGroupingComponent();

    VComponent getGroupedComponent();

}
