package com.sap.sdm.util.sduread;

import com.sap.sdm.util.Constants;

import java.util.Collection;
import java.util.Iterator;

/**
 * Describes SDU files as text: for each its kind, component version and file; for an SDA its
 * software type and dependencies, for an SCA the SDAs it contains.
 */
public final class SduPrintInformationGenerator {

    private SduPrintInformationGenerator() {
    }

    /**
     * The description in version 1.
     *
     * @param sduFiles the {@link SduFile}s to describe
     */
    public static String getSduInformation(Collection sduFiles) {
        return getSduInformation(sduFiles, 1);
    }

    /**
     * @param sduFiles the {@link SduFile}s to describe
     * @param version 1 for the short form; 2 adds each file's main manifest section
     */
    public static String getSduInformation(Collection sduFiles, int version) {
        StringBuffer text = new StringBuffer();
        for (Iterator it = sduFiles.iterator(); it.hasNext();) {
            // An element that is not an SduFile throws ClassCastException.
            SduFile sdu = (SduFile) it.next();
            // Anything that is not an ScaFile is labelled SDA.
            text.append(sdu instanceof ScaFile ? "SCA " : "SDA ")
                .append(sdu.getComponentVersion()).append(Constants.EOL);
            text.append("  File: ").append(sdu.getPathName()).append(Constants.EOL);
            if (sdu instanceof SdaFile) {
                SdaFile sda = (SdaFile) sdu;
                text.append("  Software type: ")
                    .append(sda.getSoftwareType() == null ? "-" : sda.getSoftwareType())
                    .append(Constants.EOL);
                Dependency[] deps = sda.getDependencies();
                text.append("  Dependencies:");
                // "-" marks that there are none, so the line never ends after the colon alone.
                if (deps.length == 0) {
                    text.append(" -");
                }
                for (int i = 0; i < deps.length; i++) {
                    // For example, "  Dependencies: v/a, v/b".
                    text.append(i == 0 ? " " : ", ").append(deps[i]);
                }
                text.append(Constants.EOL);
            } else {
                SduContentMember[] members = ((ScaFile) sdu).getContents();
                for (int i = 0; i < members.length; i++) {
                    text.append("  Contains: ").append(members[i].getFileNameWithinSdu())
                        .append(" (").append(members[i].getComponentVersion()).append(")")
                        .append(Constants.EOL);
                }
            }
            // Any version below 2 gives the short form.
            if (version >= 2) {
                text.append("  Manifest:").append(Constants.EOL);
                String manifest = sdu.getManifestText();
                int start = 0;
                int end;
                // Only text followed by EOL is printed. Each manifest line is indented by four
                // spaces.
                while ((end = manifest.indexOf(Constants.EOL, start)) >= 0) {
                    text.append("    ").append(manifest.substring(start, end)).append(Constants.EOL);
                    start = end + Constants.EOL.length();
                }
            }
        }
        return text.toString();
    }
}
