/*
 * Converts a CmdVersionRequest to and from XML. Since the command has no fields, the XML is a
 * single empty element named after the command. toXMLString builds that element with
 * XMLElementFactory and writes it via XMLWriter. fromXMLString only checks the root name and asks
 * DeployCmdFactory for a new request. One shared instance is handed out by getInstance.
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
 * XML version of XMLizer for CmdVersionRequest.
 *
 */
public class CmdVersionRequestXMLizerXML extends CmdVersionRequestXMLizer {

    private static final CmdVersionRequestXMLizerXML INSTANCE = new CmdVersionRequestXMLizerXML();

    private CmdVersionRequestXMLizerXML() {
    }

    public static CmdVersionRequestXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public String toXMLString(CmdIF cmd) {
        // A command of another type fails here with ClassCastException before any XML is built.
        CmdVersionRequest cmdVR = (CmdVersionRequest) cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();

        XMLElementIF element = null;

        element = factory.createXMLElement();

        element.setName(cmdVR.getMyName());

        // On an IOException from the writer the method returns null rather than throwing.
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
            return null;
        }
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(java.lang.String)
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);

        if (element == null) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdVersionRequestXMLizerXML could not get ")
                             .append("XMLElementIF element.")
                             .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // Attributes and children of the element are never examined, so the root name alone
        // decides the result. Any other name raises CmdReconstructionException.
        if (element.getName().equals(CmdVersionRequest.NAME)) {
            return DeployCmdFactory.getInstance().createCmdVersionRequest();
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdVersionRequestXMLizerXML does not ")
                             .append("recognize this command. The XMLElementIf name is: \"")
                             .append(element.getName())
                             .append("\", but \"")
                             .append(CmdVersionRequest.NAME)
                             .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }

}
