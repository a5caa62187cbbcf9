/*
 * Stand-in for the outside components library: the XML form of one component element.
 */
package com.sap.sl.util.components.xml.api;

public interface ComponentElementXMLizerIF {

    /**
     * The element as one line of XML: one element whose attributes carry the non-null values,
     * named vendor, name, componenttype, subsystem, location, counter, scvendor, scname, release,
     * servicelevel, patchlevel, final, updateversion, supportpackage, ppmsnumber, spelementtypeid,
     * spname, spversion, servertype, sourceserver, changenumber, projectname, provider,
     * srcchecksumalgorithm, srcchecksumvalue, archivetype (the factory's order; its 23rd value is
     * not written); a software component version description is its child element.
     */
    String getXML();
}
