/*
 * Stand-in for the outside archive library (jarsl API): the marker interface its users implement.
 */
package com.sap.sl.util.jarsl.api;

public interface ConstantsIF {
}
