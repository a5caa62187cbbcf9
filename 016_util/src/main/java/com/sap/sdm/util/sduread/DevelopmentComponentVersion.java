package com.sap.sdm.util.sduread;

import com.sap.sdm.util.version.Version;

/**
 * The version of a development component, the content of one SDA.
 */
public final class DevelopmentComponentVersion extends ComponentVersion {

    /**
     * Instances are created by SduReader for SDAs and for the members of SCAs.
     */
    DevelopmentComponentVersion(String name, String vendor, String location, Version count) {
        super(name, vendor, location, count);
    }

    public void accept(ComponentVersionVisitor visitor) {
        visitor.visitDCV(this);
    }
}
