package com.sap.sdm.util.sduread;

import com.sap.sl.util.components.api.ComponentElementIF;

/**
 * A software deployment archive: one development component with its software type and
 * dependencies.
 */
public final class SdaFile extends SduFile {

    private final String softwareType;

    private final Dependency[] dependencies;

    SdaFile(String pathName, DevelopmentComponentVersion componentVersion,
            ComponentElementIF componentElement, String manifestText, String softwareType,
            Dependency[] dependencies) {
        super(pathName, componentVersion, componentElement, manifestText);
        this.softwareType = softwareType;
        // Never null, because readDependencies returns an empty array when there are none.
        this.dependencies = dependencies;
    }

    /**
     * The manifest attribute softwaretype; null for an archive that is not deployable.
     */
    public String getSoftwareType() {
        return softwareType;
    }

    /**
     * The dependencies in the order of the manifest; never null.
     */
    public Dependency[] getDependencies() {
        // A shallow copy, so callers cannot change the stored order.
        return dependencies.clone();
    }

    /**
     * The build information of the SDA: its main manifest section as "name: value" lines.
     */
    public String getDebugInfo() {
        // Makes the package-private manifest text available publicly.
        return getManifestText();
    }

    public void accept(SduFileVisitor visitor) {
        visitor.visitSdaFile(this);
    }
}
