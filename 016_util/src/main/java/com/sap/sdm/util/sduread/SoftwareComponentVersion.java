package com.sap.sdm.util.sduread;

import com.sap.sdm.util.version.Version;

/**
 * The version of a software component, the content of one SCA.
 */
public final class SoftwareComponentVersion extends ComponentVersion {

    SoftwareComponentVersion(String name, String vendor, String location, Version count) {
        super(name, vendor, location, count);
    }

    /**
     * Lets a visitor tell this kind of component version apart through its visitSCV callback.
     */
    public void accept(ComponentVersionVisitor visitor) {
        visitor.visitSCV(this);
    }
}
