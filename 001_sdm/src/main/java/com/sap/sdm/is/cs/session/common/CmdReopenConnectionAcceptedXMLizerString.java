/*
 * Parses the "ReopenAccepted" XML written by the base class. It confirms that the root element is
 * present, then reads the SessionID text and passes it to CmdFactory.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.xml.XMLFilter;

public class CmdReopenConnectionAcceptedXMLizerString extends CmdReopenConnectionAcceptedXMLizer {

    /**
     * The one shared instance, returned by getInstance; the constructor is private.
     */
    private static final CmdReopenConnectionAcceptedXMLizer INSTANCE
             = new CmdReopenConnectionAcceptedXMLizerString();


    private CmdReopenConnectionAcceptedXMLizerString() {

    }

    public static CmdReopenConnectionAcceptedXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdReopenConnectionAccepted fromXMLString(String xmlString) throws Exception {
        String sessionID = null;

        // check root element
        StringFinder.findXMLElem("ReopenAccepted", xmlString);

        StringPos sesPos = StringFinder.findXMLElem("SessionID", xmlString);
        // The offset 11 skips the opening tag "<SessionID>", which is eleven characters long. The
        // remaining text up to endPos is filtered by XMLFilter to give the session ID.
        sessionID = XMLFilter.checkAndFilterInput(xmlString.substring(sesPos.beginPos + 11, sesPos.endPos));

        return CmdFactory.createCmdReopenConnectionAccepted(sessionID);
    }
}
