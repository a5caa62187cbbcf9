/*
 * Converts a CmdSdaDebugInfoResponse to and from one XML element named after the command, with the
 * debug info text held in a single optional attribute. toXMLString builds parallel attribute and
 * value lists, turns them into arrays and lets a StringXMLizer produce and close the element.
 * fromXMLString parses the text, checks the root name and reads the attribute back into a new
 * response. A single shared instance is reached through getInstance.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/**
 * XML version of XMLizer for CmdSdaDebugInfoResponse.
 *
 */
public class CmdSdaDebugInfoResponseXMLizerXML extends CmdSdaDebugInfoResponseXMLizer {
    /**
     * Attribute name for the debug info, used by both toXMLString and fromXMLString. Renaming it
     * means text written under the old name no longer yields the value.
     */
    protected static final String SDA_DEBUG_INFO_ATTR = "d";

    private static final CmdSdaDebugInfoResponseXMLizerXML instance = new CmdSdaDebugInfoResponseXMLizerXML();

    private CmdSdaDebugInfoResponseXMLizerXML() {
    }

    /**
     * Returns the only instance of this class.
     */
    public static CmdSdaDebugInfoResponseXMLizerXML getInstance() {
        return instance;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(CmdIF)
     */
    public String toXMLString(CmdIF cmd) {
        CmdSdaDebugInfoResponse cmdDebugInfo = (CmdSdaDebugInfoResponse) cmd;

        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();

        List attributes = new ArrayList();
        List values = new ArrayList();

        // With null debug info nothing is added, both arrays get length zero and the element
        // carries no attributes.
        if (cmdDebugInfo.getSdaDebugInfo() != null) {
            attributes.add(SDA_DEBUG_INFO_ATTR);
            values.add(cmdDebugInfo.getSdaDebugInfo());
        }

        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];

        // toArray fills arrays presized to the list lengths, keeping attribute i paired with value
        // i for the StringXMLizer.
        attributes.toArray(attributeArr);
        values.toArray(valueArr);

        StringXMLizer sXML = factory.createStringXMLizer(CmdSdaDebugInfoResponse.NAME, attributeArr, valueArr);
        sXML.endRootElem();

        return sXML.getString();
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(String)
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);

        if (element == null) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSdaDebugInfoResponseXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // Any other root name raises CmdReconstructionException, whose message names both the
        // found and the expected element.
        if (element.getName().equals(CmdSdaDebugInfoResponse.NAME)) {
            // Receives the value of the debug info attribute. It stays null when that attribute is
            // missing, because the XMLException below is swallowed.
            String sdaFilePath = null;

            try {
                sdaFilePath = element.getAttrString(SDA_DEBUG_INFO_ATTR);
            } catch (XMLException xmlEx) {
                // The attribute is optional.
            }

            return new CmdSdaDebugInfoResponse(sdaFilePath);
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSdaDebugInfoResponseXMLizerXML does not ")
                    .append("recognize this command. The XMLElementIf name is: \"")
                    .append(element.getName())
                    .append("\", but \"")
                    .append(CmdSdaDebugInfoResponse.NAME)
                    .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }

}
