/*
 * Unit whose component is a software component, with its original path.
 */
package com.sap.sdm.app.view.model;

public interface VSca extends VSdu {

    VSoftwareComponent getSoftwareComponent();

    String getOriginalPath();
    boolean equals(Object vsca);
}
