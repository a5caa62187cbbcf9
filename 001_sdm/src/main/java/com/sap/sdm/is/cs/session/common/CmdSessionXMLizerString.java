/*
 * Turns a session command string back into the matching command through one shared instance.
 * fromXMLString first extracts the optional session id. It then tries the known command names in a
 * fixed order and hands the id to the CmdFactory method of the first name whose element is found.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.xml.XMLFilter;

public class CmdSessionXMLizerString extends CmdSessionXMLizer {

    private static final CmdSessionXMLizer INSTANCE = new CmdSessionXMLizerString();
    private static final Logger log = Logger.getLogger();

    private CmdSessionXMLizerString() {
    }

    public static CmdSessionXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * The root name selects the command. "CloseSessionAcc" is looked for before "CloseSession",
     * whose name it starts with.
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        try {
            String sessionID = null;
            // The id is optional: if no complete SessionID start and end tag pair is found, null
            // is passed on to the factory.
            StringPos sesPos = StringFinder.findOptXMLElem(XML_SESSION_ID, xmlString);
            if (sesPos != null) {
                // beginPos points at the start tag, so adding the name length (9) plus 2 for the
                // angle brackets skips it. With the tag at 0, the content starts at 11 and runs up
                // to endPos, where the end tag begins; the text then passes through XMLFilter.
                sessionID = XMLFilter.checkAndFilterInput(
                    xmlString.substring(sesPos.beginPos + XML_SESSION_ID.length() + 2, sesPos.endPos));
            }
            if (StringFinder.findOptXMLElem(CmdCloseSessionAccepted.NAME, xmlString) != null) {
                return CmdFactory.createCmdCloseSessionAccepted(sessionID);
            }
            if (StringFinder.findOptXMLElem(CmdCloseSession.NAME, xmlString) != null) {
                return CmdFactory.createCmdCloseSession(sessionID);
            }
            if (StringFinder.findOptXMLElem(CmdCloseConnection.NAME, xmlString) != null) {
                return CmdFactory.createCmdCloseConnection(sessionID);
            }
            if (StringFinder.findOptXMLElem(CmdReopenConnectionAccepted.NAME, xmlString) != null) {
                return CmdFactory.createCmdReopenConnectionAccepted(sessionID);
            }
            if (StringFinder.findOptXMLElem(CmdReopenConnection.NAME, xmlString) != null) {
                return CmdFactory.createCmdReopenConnection(sessionID);
            }
        } catch (Exception exc) {
            String strErrMsg = "CmdSessionXMLizerString could not reconstruct the command";
            log.error(strErrMsg + ". \nThe exception is: \"" + exc.getMessage() + "\".", exc);
            throw new CmdReconstructionException(strErrMsg);
        }
        // Reached when no known command name matched. This throw is outside the try, so unlike
        // parse failures it is not logged.
        throw new CmdReconstructionException(
            "CmdSessionXMLizerString does not recognize this command: " + xmlString);
    }
}
