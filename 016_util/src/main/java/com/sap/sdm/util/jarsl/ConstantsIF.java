package com.sap.sdm.util.jarsl;

/**
 * Marker interface of the classes that build archives with {@link JarSL}.
 */
public interface ConstantsIF {
}
