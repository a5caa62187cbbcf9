/*
 * A dependency identified only by its name and vendor.
 */
package com.sap.sdm.app.view.model;

public interface VDependency {

    String getName();

    String getVendor();

}
