/*
 * Stand-in for the outside archive library (jarsl API): what a stream build returns to its caller.
 * The callers in this tree only pass it on; the archive itself has been written to the stream.
 */
package com.sap.sl.util.jarsl.api;

public interface JarSLFileStreamHandlerIF {
}
