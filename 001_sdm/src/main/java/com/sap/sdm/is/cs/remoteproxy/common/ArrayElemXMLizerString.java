/*
 * Parses one array element from its XML string back into an ArrayElem. The interface name is
 * required, is filtered, and is renamed from the server package to the client package. The
 * instance ID and value are read only when their elements are present, and the cacheable flag
 * falls back to false. All four parts go to CmdFactory.createArrayElem.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.xml.XMLFilter;

/**
 * Reads one <code>&lt;ArE&gt;</code> element written by ArrayElemXMLizer. Server interface names
 * are mapped to the client's, as in CmdRemoteReturnXMLizerString.
 */
public class ArrayElemXMLizerString extends ArrayElemXMLizer {

    private ArrayElemXMLizerString() {
    }

    public static ArrayElem fromXMLString(String input) throws Exception {
        StringFinder.findXMLElem(XMLConstants.XMLARRAYELEM, input);

        StringPos ifPos = StringFinder.findXMLElem(XMLConstants.XMLIF, input);
        // The offset skips the tag name and the two angle brackets of the opening tag, so for a
        // two-letter tag whose '<' is at beginPos 0, the content starts at 0 + 2 + 2 = 4.
        String ifName = XMLFilter.checkAndFilterInput(
            input.substring(ifPos.beginPos + XMLConstants.XMLIF.length() + 2, ifPos.endPos));
        // Only the first prefix that matches is replaced; a name with neither prefix is kept as it
        // is.
        if (ifName.startsWith(DMIConstants.SERVERPACKAGEPREFIX)) {
            ifName = DMIConstants.CLIENTPACKAGEPREFIX + ifName.substring(DMIConstants.SERVERPACKAGEPREFIX.length());
        } else if (ifName.startsWith(DMIConstants.SERVERPACKAGEPREFIXARR)) {
            ifName = DMIConstants.CLIENTPACKAGEPREFIXARR + ifName.substring(DMIConstants.SERVERPACKAGEPREFIXARR.length());
        }

        String instanceID = null;
        StringPos idPos = StringFinder.findOptXMLElem(XMLConstants.XMLID, input);
        if (idPos != null) {
            instanceID = XMLFilter.checkAndFilterInput(
                input.substring(idPos.beginPos + XMLConstants.XMLID.length() + 2, idPos.endPos));
        }

        String value = null;
        StringPos valPos = StringFinder.findOptXMLElem(XMLConstants.XMLVALUE, input);
        if (valPos != null) {
            value = XMLFilter.checkAndFilterInput(
                input.substring(valPos.beginPos + XMLConstants.XMLVALUE.length() + 2, valPos.endPos));
        }

        StringPos cachePos = StringFinder.findOptXMLElem(XML_CACHEABLE_NOARG_METHODS, input);
        // Boolean.valueOf gives true only for "true" in any letter case, so a missing element or
        // any other text yields false.
        boolean hasCacheableNoArgMethods = cachePos != null
            && Boolean.valueOf(input.substring(cachePos.beginPos + XML_CACHEABLE_NOARG_METHODS.length() + 2,
                                               cachePos.endPos)).booleanValue();

        return CmdFactory.createArrayElem(ifName, instanceID, value, hasCacheableNoArgMethods);
    }
}
