/*
 * Stand-in for the outside archive reading library (sduread API): creates readers of SDAs and
 * SCAs. Written from its callers in this tree (the exportsc Ant task).
 */
package com.sap.sl.util.sduread.api;

public abstract class SduReaderFactory {

    private static final SduReaderFactory INSTANCE = new SduReaderFactory() {
    };

    public static SduReaderFactory getInstance() {
        return INSTANCE;
    }

    public SduReader createSduReader() {
        return new ManifestSduReader();
    }
}
