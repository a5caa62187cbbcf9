package com.sap.sdm.util.version;

/**
 * Creates {@link Version} objects from version strings.
 */
public final class VersionFactory {

    private VersionFactory() {
    }

    /**
     * Tells whether a string can be made a version: it must not be null and
     * must hold a non-blank text.
     * 
     * @param versionString  the string
     * @return true if {@link #createVersion(String)} accepts it
     */
    public static boolean isValidVersionString(String versionString) {
        // Blank means only white space as trim() sees it. " 1.0 " is valid, and Version trims it
        // before splitting.
        return versionString != null && versionString.trim().length() > 0;
    }

    /**
     * @param versionString  a valid version string
     * @return the version
     * @throws IllegalArgumentException if the string is not valid
     */
    public static Version createVersion(String versionString) {
        if (!isValidVersionString(versionString)) {
            throw new IllegalArgumentException("\"" + versionString
                + "\" is not a valid version string.");
        }
        // toString of the result returns the untrimmed string.
        return new Version(versionString);
    }

}
