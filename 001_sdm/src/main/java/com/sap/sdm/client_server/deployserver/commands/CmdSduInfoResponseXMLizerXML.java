/*
 * Converts a CmdSduInfoResponse to and from XML, carrying the SDU info string as the text content
 * of one element named after the command rather than as an attribute. toXMLString builds the
 * element through XMLElementFactory and writes it with XMLWriter. fromXMLString parses the text,
 * checks the root name and wraps the content in a new response. A single shared instance is handed
 * out by getInstance.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * XML version of XMLizer for SDU info response.
 *
 */
public class CmdSduInfoResponseXMLizerXML extends CmdSduInfoResponseXMLizer {

    /** The only instance of this class. */
    private static final CmdSduInfoResponseXMLizerXML instance = new CmdSduInfoResponseXMLizerXML();

    /**
     * Constructor is private, because this class is a singleton.
     */
    private CmdSduInfoResponseXMLizerXML() {
    }

    /**
     * Returns the only own instance of this class.
     * 
     * @return the only instance of this class.
     */
    public static CmdSduInfoResponseXMLizerXML getInstance() {
        return instance;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public String toXMLString(final CmdIF cmd) {

        // Passing any other command type fails here with ClassCastException.
        CmdSduInfoResponse cmdInfo = (CmdSduInfoResponse) cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();

        XMLElementIF element = factory.createXMLElement();

        // the name of the command
        element.setName(cmdInfo.getMyName());

        // the info
        if (cmdInfo.getSdusInfo() != null) {
            // For a null info string setContent is skipped, so the element is written without
            // content.
            element.setContent(cmdInfo.getSdusInfo());
        }

        // A write failure is not reported: the IOException is swallowed and callers get null
        // instead of XML text.
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioe) {
            return null;
        }

    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(String)
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);

        if (element == null) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSduInfoResponseXMLizerXML could not get ")
                                   .append("XMLElementIF element.")
                                   .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // On a matching name the element's text content goes straight into the response with no
        // further checks. Any other root name raises CmdReconstructionException.
        if (element.getName().equals(CmdSduInfoResponse.NAME)) {
            // it's a CmdSduInfoResponse.
            return new CmdSduInfoResponse(element.getContent());
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSduInfoResponseXMLizerXML does not ")
                        .append("recognize this command. The XMLElementIf name is: \"")
                        .append(element.getName())
                        .append("\", but \"")
                        .append(CmdSduInfoResponse.NAME)
                        .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }
}
