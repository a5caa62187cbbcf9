/*
 * Callback with one visit overload each for SDA and SCA units.
 */
package com.sap.sdm.app.view.model;

public interface VSduVisitor {
    void visit(VSda sda);
    void visit(VSca sca);
}
