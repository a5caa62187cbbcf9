/*
 * Stand-in for the outside archive library (jarsl API): converts path names between the platform
 * separator and the "/" of archive entry names, as the project's own Conv does.
 */
package com.sap.sl.util.jarsl.api;

public final class Conv {

    private Conv() {
    }

    /**
     * Returns the path with every "/" and "\" replaced by the platform separator; null stays null.
     */
    public static String pathConv(String path) {
        return com.sap.sdm.util.jarsl.Conv.pathConv(path);
    }

    /**
     * Returns the path with every platform separator and "\" replaced by "/"; null stays null.
     */
    public static String pathConvJar(String path) {
        return com.sap.sdm.util.jarsl.Conv.pathConvJar(path);
    }
}
