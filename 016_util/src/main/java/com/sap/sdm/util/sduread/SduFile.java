package com.sap.sdm.util.sduread;

import com.sap.sl.util.components.api.ComponentElementIF;

/**
 * A software delivery unit read from disk: an {@link SdaFile} or an {@link ScaFile}.
 */
public abstract class SduFile {

    private final String pathName;

    private final ComponentVersion componentVersion;

    private final ComponentElementIF componentElement;

    private final String manifestText;

    /**
     * Package-private, so only SduReader in this package creates SDU files.
     */
    SduFile(String pathName, ComponentVersion componentVersion,
            ComponentElementIF componentElement, String manifestText) {
        this.pathName = pathName;
        this.componentVersion = componentVersion;
        this.componentElement = componentElement;
        this.manifestText = manifestText;
    }

    /**
     * The absolute path of the file.
     */
    public String getPathName() {
        // Absolute because SduReader resolves the path before reading.
        return pathName;
    }

    public ComponentVersion getComponentVersion() {
        return componentVersion;
    }

    /**
     * The component element of the manifest attribute componentelement, or null if the archive has
     * none or it cannot be read.
     */
    public ComponentElementIF getComponentElement() {
        return componentElement;
    }

    public abstract void accept(SduFileVisitor visitor);

    /**
     * The main manifest section as "name: value" lines.
     */
    String getManifestText() {
        // Every line, including the last, ends with Constants.EOL. The manifest printout relies on
        // this.
        return manifestText;
    }
}
