/*
 * Parses a "CloseSessionAcc" XML string back into a command. It checks that the root element is
 * present, extracts and filters the SessionID text, and builds the result through CmdFactory.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.xml.XMLFilter;

public class CmdCloseSessionAcceptedXMLizerString extends CmdCloseSessionAcceptedXMLizer {


    /**
     * The single shared instance; the private constructor means callers must use getInstance.
     */
    private static final CmdCloseSessionAcceptedXMLizer INSTANCE
             = new CmdCloseSessionAcceptedXMLizerString();

    private CmdCloseSessionAcceptedXMLizerString() {

    }

    public static CmdCloseSessionAcceptedXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdCloseSessionAccepted fromXMLString(String xmlString) throws Exception {
        String sessionID = null;

        // check root element
        StringFinder.findXMLElem("CloseSessionAcc", xmlString);

        StringPos sesPos = StringFinder.findXMLElem("SessionID", xmlString);
        // The offset 11 is the length of the opening tag "<SessionID>", so the substring starts
        // after that tag and ends at endPos. XMLFilter then checks the extracted text before it
        // becomes the ID.
        sessionID = XMLFilter.checkAndFilterInput(xmlString.substring(sesPos.beginPos + 11, sesPos.endPos));

        return CmdFactory.createCmdCloseSessionAccepted(sessionID);
    }
}
