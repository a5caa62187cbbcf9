/*
 * Stand-in for the outside components library: an XML text is no valid component description.
 */
package com.sap.sl.util.components.api;

public class ComponentElementXMLException extends Exception {

    public ComponentElementXMLException(String message) {
        super(message);
    }
}
