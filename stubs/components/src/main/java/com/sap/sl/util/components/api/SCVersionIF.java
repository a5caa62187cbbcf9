/*
 * Stand-in for the outside components library: the version description of a software component,
 * read from its XML form by ComponentFactoryIF.createSCVersionFromXML.
 */
package com.sap.sl.util.components.api;

public interface SCVersionIF {

    /**
     * The description as one well-formed XML element, without an XML declaration; what the
     * XMLizer writes inside the component element.
     */
    String getXML();
}
