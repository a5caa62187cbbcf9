/*
 * Converts a CmdFileAccessRequest to a one-element XML string and back. A single shared instance
 * is reached through getInstance, as the private constructor blocks others. The path travels as
 * attribute "f" of a root element named after the request's NAME; parsing checks that name and
 * rebuilds the request from that attribute.
 */
package com.sap.sdm.is.cs.fileaccesschecker.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequest;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequestXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

public class CmdFileAccessRequestXMLizerXML extends CmdFileAccessRequestXMLizer {
    /**
     * XML attribute to hold the absolute path and file name
     */
    private static final String absoluteFileNameAttr = "f";
    private static final CmdFileAccessRequestXMLizerXML instance = new CmdFileAccessRequestXMLizerXML();
    
    private CmdFileAccessRequestXMLizerXML(){
        
    }
    
    public static CmdFileAccessRequestXMLizerXML getInstance(){
        return instance;
    }

    public String toXMLString(CmdIF cmd) {
        // The cast throws ClassCastException if the command is not a file access request; callers
        // must pass only that type.
        CmdFileAccessRequest cmdFileAccessRequest = (CmdFileAccessRequest) cmd;
        
        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
        List attributes = new ArrayList();
        List values = new ArrayList();
        // A null path adds no attribute, so the element is written with no attributes at all
        // instead of a "null" text value.
        if (cmdFileAccessRequest.getAbsoluteFilePath() != null) {
            attributes.add(absoluteFileNameAttr);
            values.add(cmdFileAccessRequest.getAbsoluteFilePath());
        }
        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];
        attributes.toArray(attributeArr);
        values.toArray(valueArr);
        StringXMLizer sXML = factory.createStringXMLizer(
                CmdFileAccessRequest.NAME, attributeArr, valueArr);
        // Closes the root element, which has no children, before the string is taken.
        sXML.endRootElem();
        return sXML.getString();
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if (element != null) {
            if (element.getName().equals(CmdFileAccessRequest.NAME)) {
                String absoluteFilePath = null;
                try {
                    // If the attribute lookup throws XMLException, the error is dropped and the
                    // request is rebuilt with a null path.
                    absoluteFilePath = element.getAttrString(absoluteFileNameAttr);
                } catch (XMLException xmlEx) {
                }
                return new CmdFileAccessRequest(absoluteFilePath);
            } else {
                // A parsed element with another name, such as a response root, is refused with the
                // expected and found names in the message.
                StringBuffer sbErrMsg = new StringBuffer();
                sbErrMsg.append("CmdFileAccessRequestXMLizerXML does not ")
                        .append("recognize this command. The XMLElementIf name is: \"")
                        .append(element.getName()).append("\", but \"")
                        .append(CmdFileAccessRequest.NAME).append("\" is expected.");
                throw new CmdReconstructionException(sbErrMsg.toString());
            }
        } else {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFileAccessRequestXMLizerXML could not get ")
                    .append("XMLElementIF element.").append(
                            "\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }

}
