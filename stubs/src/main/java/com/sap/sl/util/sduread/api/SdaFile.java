/*
 * Stand-in for the outside archive reading library (sduread API): a read SDA.
 */
package com.sap.sl.util.sduread.api;

public final class SdaFile extends SduFile {

    private final String softwareType;

    private final DevelopmentComponentVersion version;

    private final SduSelectionEntries selections;

    SdaFile(String pathName, String softwareType, DevelopmentComponentVersion version,
            SduSelectionEntries selections) {
        super(pathName);
        this.softwareType = softwareType;
        this.version = version;
        this.selections = selections;
    }

    /**
     * The manifest attribute softwaretype; null for an archive that is not deployable.
     */
    public String getSoftwareType() {
        return softwareType;
    }

    public DevelopmentComponentVersion getDevelopmentComponentVersion() {
        return version;
    }

    public SduSelectionEntries getSduSelectionEntries() {
        return selections;
    }
}
