package com.sap.sdm.util.jarsl;

import java.io.File;

/**
 * Converts path names between the separator of the running platform and the "/" used for the
 * entry names inside an archive.
 */
public final class Conv {

    private Conv() {
    }

    /**
     * Returns the path with every "/" and "\" replaced by the separator of the running platform;
     * null stays null.
     */
    public static String pathConv(String path) {
        // Null input gives null; every other string is converted.
        if (path == null) {
            return null;
        }
        // Both kinds of separator end up platform-style, e.g. "a/b\c" becomes "a\b\c" on Windows
        // and "a/b/c" elsewhere.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Returns the path with every platform separator and "\" replaced by "/", the separator of
     * archive entry names; null stays null.
     */
    public static String pathConvJar(String path) {
        if (path == null) {
            return null;
        }
        // A "\" inside a file name is turned into "/" as well.
        return path.replace(File.separatorChar, '/').replace('\\', '/');
    }
}
