/*
 * Parses the XML written by CmdLoginAcceptedXMLizer back into a CmdLoginAccepted. It finds each
 * optional element by its position in the string and creates the command through CmdFactory.
 * getInstance hands out one shared instance.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.xml.XMLFilter;

public class CmdLoginAcceptedXMLizerString extends CmdLoginAcceptedXMLizer {

    /**
     * Created once when the class loads; fromXMLString keeps nothing between calls, so the one
     * instance can be shared.
     */
    private static final CmdLoginAcceptedXMLizer INSTANCE = new CmdLoginAcceptedXMLizerString();
    private static final Logger log = Logger.getLogger();

    private CmdLoginAcceptedXMLizerString() {
    }

    public static CmdLoginAcceptedXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * SessionID and APIVersion are optional; a missing one stays null.
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        try {
            StringFinder.findXMLElemOpen(CmdLoginAccepted.NAME, xmlString);
            String sessionID = null;
            String apiVersion = null;
            StringPos sesPos = StringFinder.findOptXMLElem(XML_SESSION_ID, xmlString);
            if (sesPos != null) {
                sessionID = XMLFilter.checkAndFilterInput(
                    xmlString.substring(sesPos.beginPos + XML_SESSION_ID.length() + 2, sesPos.endPos));
            }
            StringPos apiPos = StringFinder.findOptXMLElem(XML_API_VERSION, xmlString);
            if (apiPos != null) {
                apiVersion = XMLFilter.checkAndFilterInput(
                    xmlString.substring(apiPos.beginPos + XML_API_VERSION.length() + 2, apiPos.endPos));
            }
            return CmdFactory.createCmdLoginAccepted(sessionID, apiVersion);
        } catch (Exception exc) {
            String strErrMsg = "CmdLoginAcceptedXMLizerString could not reconstruct the command";
            log.error(strErrMsg + ". \nThe exception is: \"" + exc.getMessage() + "\".", exc);
            throw new CmdReconstructionException(strErrMsg);
        }
    }
}
