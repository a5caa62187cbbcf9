/*
 * Writes one array element as an ArE element into a StringXMLizer that the caller supplies. The
 * interface name is always written. The instance ID, the CDATA-wrapped value and the
 * CacheableNoArgMethods flag are added only when present. The caller opens and closes any
 * enclosing element.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.stringxml.StringXMLizer;

public abstract class ArrayElemXMLizer {
    protected final static String XML_CACHEABLE_NOARG_METHODS = "CacheableNoArgMethods";

    public static void toXMLString(ArrayElem arrElem, StringXMLizer sXML) {
        sXML.startElem(XMLConstants.XMLARRAYELEM);

        sXML.addElemWithContent(XMLConstants.XMLIF, arrElem.getInterfaceName());

        if(arrElem.getInstanceID() != null) {
            sXML.addElemWithContent(XMLConstants.XMLID, arrElem.getInstanceID());
        }
        if(arrElem.getValue() != null) {
            sXML.addElemWithContentCDATA(XMLConstants.XMLVALUE, arrElem.getValue());
        }
        // The flag is written only when set, so readers must treat an absent element as false.
        if(arrElem.hasCacheableNoArgMethods()) {
            sXML.addElemWithContent(XML_CACHEABLE_NOARG_METHODS, "true");
        }
        sXML.endCurrentElem();
    }
}
