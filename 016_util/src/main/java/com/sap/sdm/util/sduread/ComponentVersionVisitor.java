package com.sap.sdm.util.sduread;

/**
 * Visitor for the kinds of {@link ComponentVersion}.
 */
public interface ComponentVersionVisitor {

    /**
     * Called by DevelopmentComponentVersion.accept.
     */
    void visitDCV(DevelopmentComponentVersion dcv);

    void visitSCV(SoftwareComponentVersion scv);
}
