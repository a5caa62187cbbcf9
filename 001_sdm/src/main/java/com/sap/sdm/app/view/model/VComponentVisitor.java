/*
 * Callback with one method each for development and software components.
 */
package com.sap.sdm.app.view.model;

public interface VComponentVisitor
{
    void visitDC(VDevelopmentComponent dc);

    void visitSC(VSoftwareComponent sc);
}
