/*
 * Deployable unit exposing its component and a visitor hook for its kind.
 */
package com.sap.sdm.app.view.model;

public interface VSdu {

    VComponent getComponent();

    void accept(VSduVisitor visitor);

}
