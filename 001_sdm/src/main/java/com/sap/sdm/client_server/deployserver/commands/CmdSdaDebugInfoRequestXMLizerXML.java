/*
 * Converts a CmdSdaDebugInfoRequest to and from a single XML element. The element is named after
 * the command, and its only possible attribute carries the SDA file path. toXMLString collects
 * attribute names and values in two parallel lists, so entry i of one belongs to entry i of the
 * other, then hands them as arrays to a StringXMLizer. fromXMLString parses the text, checks the
 * root name and rebuilds the command. One shared instance serves all callers.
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
 * XML version of XMLizer for CmdSdaDebugInfoRequest.
 *
 */
public class CmdSdaDebugInfoRequestXMLizerXML extends CmdSdaDebugInfoRequestXMLizer {
    /**
     * Attribute name under which the file path is written. fromXMLString reads the same name, so
     * both directions change together if it is renamed.
     */
    protected static final String SDA_FILE_PATH_ATTR = "f";

    private static final CmdSdaDebugInfoRequestXMLizerXML instance = new CmdSdaDebugInfoRequestXMLizerXML();

    private CmdSdaDebugInfoRequestXMLizerXML() {
    }

    /**
     * Returns the only instance of this class.
     */
    public static CmdSdaDebugInfoRequestXMLizerXML getInstance() {
        return instance;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(CmdIF)
     */
    public String toXMLString(CmdIF cmd) {
        // A command of any other type fails here with ClassCastException before any XML is built.
        CmdSdaDebugInfoRequest cmdDebugInfo = (CmdSdaDebugInfoRequest) cmd;

        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();

        List attributes = new ArrayList();
        List values = new ArrayList();

        // A null path adds no attribute at all, so the element is written with zero attributes.
        if (cmdDebugInfo.getSdaFilePath() != null) {
            attributes.add(SDA_FILE_PATH_ATTR);
            values.add(cmdDebugInfo.getSdaFilePath());
        }

        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];

        attributes.toArray(attributeArr);
        values.toArray(valueArr);

        StringXMLizer sXML = factory.createStringXMLizer(CmdSdaDebugInfoRequest.NAME, attributeArr, valueArr);
        // The root element must be closed before getString yields the finished text.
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
            sbErrMsg.append("CmdSdaDebugInfoRequestXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // A root with any other name, such as another command's XML, ends in
        // CmdReconstructionException rather than a command of the wrong type.
        if (element.getName().equals(CmdSdaDebugInfoRequest.NAME)) {
            String sdaFilePath = null;

            try {
                // A missing attribute makes the lookup throw XMLException. Swallowing it leaves
                // the path null, which matches toXMLString omitting the attribute for a null path.
                sdaFilePath = element.getAttrString(SDA_FILE_PATH_ATTR);
            } catch (XMLException xmlEx) {
                // The attribute is optional.
            }

            return new CmdSdaDebugInfoRequest(sdaFilePath);
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdSdaDebugInfoRequestXMLizerXML does not ")
                    .append("recognize this command. The XMLElementIf name is: \"")
                    .append(element.getName())
                    .append("\", but \"")
                    .append(CmdSdaDebugInfoRequest.NAME)
                    .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }
}
