package com.sap.sdm.util.sduread;

/**
 * Visitor for the kinds of {@link SduFile}.
 */
public interface SduFileVisitor {

    /**
     * Called by SdaFile.accept, as visitScaFile is by ScaFile.accept.
     */
    void visitSdaFile(SdaFile sdaFile);

    void visitScaFile(ScaFile scaFile);
}
