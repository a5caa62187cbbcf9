package com.sap.sdm.util.sduread;

/**
 * An SDA inside an SCA: the archive entry and the component version its manifest section names.
 */
public final class SduContentMember {

    private final String fileNameWithinSdu;

    private final DevelopmentComponentVersion componentVersion;

    /**
     * The entry name has no trailing "/", even where the manifest section name had one.
     */
    SduContentMember(String fileNameWithinSdu, DevelopmentComponentVersion componentVersion) {
        this.fileNameWithinSdu = fileNameWithinSdu;
        this.componentVersion = componentVersion;
    }

    public String getFileNameWithinSdu() {
        return fileNameWithinSdu;
    }

    /**
     * Always a DevelopmentComponentVersion, though declared as the base type.
     */
    public ComponentVersion getComponentVersion() {
        return componentVersion;
    }
}
