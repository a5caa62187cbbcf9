/*
 * Stand-in for the outside archive library (jarsl API): an archive could not be written.
 */
package com.sap.sl.util.jarsl.api;

public class JarSLException extends Exception {

    public JarSLException(String message) {
        super(message);
    }
}
