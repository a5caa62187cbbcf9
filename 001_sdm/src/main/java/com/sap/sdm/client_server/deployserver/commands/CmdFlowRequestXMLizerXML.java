/*
 * Converts a flow request command, which carries no data, to and from an XML element that has only
 * the command's name. Writing builds that bare element. Reading parses the text, requires the root
 * name to equal CmdFlowRequest.NAME, then asks DeployCmdFactory for a new command and ignores any
 * attributes or children. Callers share one instance, created when the class loads and obtained
 * through getInstance.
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
 * CmdFlowRequestXMLizerXML is a XMLizer for the CmdFlowRequest command into
 * its XML-based string representation. 
 */
public class CmdFlowRequestXMLizerXML extends CmdFlowRequestXMLizer {
    private final static CmdFlowRequestXMLizerXML INSTANCE = new CmdFlowRequestXMLizerXML();

    private CmdFlowRequestXMLizerXML() {
    }

    public static CmdFlowRequestXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * Casts to CmdFlowRequest, so other command types throw ClassCastException; an IOException
     * from XMLWriter makes the method return null.
     */
    public String toXMLString(CmdIF cmd) {
        CmdFlowRequest cmdFR = (CmdFlowRequest) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdFR.getMyName());
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
        }
        return null;
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        // A null parse result is reported separately from a wrong element name, so the two
        // failures give different messages.
        if( element == null ) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFlowRequestXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        // Matching is exact and case-sensitive, so an element named flowrequest is rejected.
        if( element.getName().equals( CmdFlowRequest.NAME ) ) {
            return
                DeployCmdFactory.getInstance().createCmdFlowRequest();
        }
        // The element name is no FlowRequest... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdFlowRequestXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append( CmdFlowRequest.NAME )
                .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
