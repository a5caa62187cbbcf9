/*
 * Converts the OK reply command to and from XML. The command has no content, so toXMLString writes
 * an empty element named after it. fromXMLString only checks that the parsed root is named
 * CmdOK.NAME before returning a new command from DeployCmdFactory, and it does not read attributes
 * or children of the parsed element. Access goes through the single instance from getInstance.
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
 * CmdOKXMLizerXML is a XMLizer for the CmdOK command into
 * its XML-based string representation. 
 */
public class CmdOKXMLizerXML extends CmdOKXMLizer
{
    private final static CmdOKXMLizerXML INSTANCE = new CmdOKXMLizerXML();

    private CmdOKXMLizerXML() { }

    public static CmdOKXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * Requires a CmdOK argument, otherwise the cast throws ClassCastException; gives null if
     * XMLWriter throws IOException.
     */
    public String toXMLString(CmdIF cmd) {
        CmdOK cmdOK = (CmdOK) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdOK.getMyName());
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
        }
        return null;
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        // A null element from XMLizerXML.parse is turned into CmdReconstructionException instead
        // of failing later on getName.
        if( element == null ) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdOKXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        // Any other root name, even one that differs only in case such as Ok, falls through to the
        // exception below.
        if( element.getName().equals( CmdOK.NAME ) ) {
            return
                DeployCmdFactory.getInstance().createCmdOK();
        }
        // The element name is no OK... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdOKXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append( CmdOK.NAME )
                .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
