/*
 * Stand-in for the outside archive library (jarsl API): converts path names between the platform
 * separator and the "/" of archive entry names.
 */
package com.sap.sl.util.jarsl.api;

import java.io.File;

public final class Conv {

    private Conv() {
    }

    /**
     * Returns the path with every "/" and "\" replaced by the platform separator; null stays null.
     */
    public static String pathConv(String path) {
        if (path == null) {
            return null;
        }
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Returns the path with every platform separator and "\" replaced by "/"; null stays null.
     */
    public static String pathConvJar(String path) {
        if (path == null) {
            return null;
        }
        return path.replace(File.separatorChar, '/').replace('\\', '/');
    }
}
