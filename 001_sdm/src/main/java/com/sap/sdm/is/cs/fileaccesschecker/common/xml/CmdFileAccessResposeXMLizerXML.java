/*
 * Converts a CmdFileAccessRespose to a one-element XML string and back, through a single shared
 * instance from getInstance. Both flags are always written, as attributes "r" and "w" holding the
 * text of the boolean values; a readable but not writable file gives r set to "true" and w to
 * "false". Parsing checks the root name against NAME and then reads the two attributes back as
 * booleans.
 */
package com.sap.sdm.is.cs.fileaccesschecker.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRespose;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessResposeXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

public class CmdFileAccessResposeXMLizerXML extends CmdFileAccessResposeXMLizer{
    private static final CmdFileAccessResposeXMLizerXML instance = new CmdFileAccessResposeXMLizerXML();
    private static final String readAccess = "r";
    private static final String writeAccess = "w";
    
    private CmdFileAccessResposeXMLizerXML(){
        
    }
    
    public static CmdFileAccessResposeXMLizerXML getInstance(){
        return instance;
    }

    
    @Override
    public String toXMLString(CmdIF cmd) {
        // The cast fails with ClassCastException for any other command type.
        CmdFileAccessRespose cmdFileAccessRespose = (CmdFileAccessRespose) cmd;
        
        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
        List attributes = new ArrayList();
        List values = new ArrayList();
        attributes.add(readAccess);
        // Appending "" turns the boolean into the string "true" or "false".
        values.add(cmdFileAccessRespose.hasReadAccess() + "");
        attributes.add(writeAccess);
        values.add(cmdFileAccessRespose.hasWriteAccess() + "");
        String[] attributeArr = new String[attributes.size()];
        String[] valueArr = new String[values.size()];
        attributes.toArray(attributeArr);
        values.toArray(valueArr);
        StringXMLizer sXML = factory.createStringXMLizer(CmdFileAccessRespose.NAME, attributeArr, valueArr);
        sXML.endRootElem();
        return sXML.getString();
    }

    @Override
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if (element != null) {
            if (element.getName().equals(CmdFileAccessRespose.NAME)) {
                // Both flags start false so that any failed read leaves a reply that denies
                // access.
                boolean hasReadAccess = false;
                boolean hasWriteAccess = false;
                try {
                    // Both reads share one try; if "r" throws XMLException, "w" is never read and
                    // both flags stay false, while a failure on "w" keeps the read flag already
                    // parsed.
                    hasReadAccess = element.getAttrBoolean(readAccess);
                    hasWriteAccess = element.getAttrBoolean(writeAccess);
                } catch (XMLException xmlEx) {
                }
                return new CmdFileAccessRespose(hasReadAccess, hasWriteAccess);
            } else {
                // Any other root element name is rejected with a message giving both names.
                StringBuffer sbErrMsg = new StringBuffer();
                sbErrMsg.append("CmdFileAccessResposeXMLizerXML does not ")
                        .append("recognize this command. The XMLElementIf name is: \"")
                        .append(element.getName()).append("\", but \"")
                        .append(CmdFileAccessRespose.NAME).append("\" is expected.");
                throw new CmdReconstructionException(sbErrMsg.toString());
            }
        } else {
            // A null parse result also ends in CmdReconstructionException, so callers never get a
            // null command back.
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFileAccessResposeXMLizerXML could not get ")
                    .append("XMLElementIF element.").append(
                            "\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }

}
