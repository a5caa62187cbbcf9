/*
 * Read-only identity of a component, plus a visitor hook for dispatching by its kind.
 */
package com.sap.sdm.app.view.model;

public interface VComponent {

    String getName();

    String getVendor();

    String getLocation();

    String getCount();

    String getID();

    void accept(VComponentVisitor visitor);

}
