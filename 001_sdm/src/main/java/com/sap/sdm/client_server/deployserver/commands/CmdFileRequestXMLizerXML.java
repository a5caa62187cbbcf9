/*
 * Converts a file request command to and from a single XML element that carries the requested file
 * name and whether that name is absolute. toXMLString casts to CmdFileRequest and writes the
 * element, while fromXMLString parses the text with XMLizerXML, checks the element name and
 * rebuilds the command through DeployCmdFactory. Callers share one instance, created when the
 * class loads and obtained through getInstance, and it keeps no per-call state.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

public class CmdFileRequestXMLizerXML extends CmdFileRequestXMLizer {

    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way to
     * obtain an instance.
     */
    private final static CmdFileRequestXMLizerXML INSTANCE = new CmdFileRequestXMLizerXML();
    private static final Logger log = Logger.getLogger();

    private CmdFileRequestXMLizerXML() {
    }

    public static CmdFileRequestXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * The argument must be a CmdFileRequest or the cast throws ClassCastException. The method
     * returns null when XMLWriter throws IOException.
     */
    public String toXMLString(CmdIF cmd) {
        CmdFileRequest cmdFR = (CmdFileRequest) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdFR.getMyName());
        // When the file name is null, neither attribute is written, so the element carries only
        // its name.
        if( cmdFR.getFileName() != null ) {
            element.addAttr("name",cmdFR.getFileName());
            if( cmdFR.isAbsoluteFileName() )
                element.addAttr("absolute",new Boolean(true).toString());
            else {
                element.addAttr("absolute",new Boolean(false).toString());
            }
        }
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
        }
        return null;
    }

    /**
     * Accepts only an element named FileRequest, so text written by toXMLString reads back only
     * when the command's getMyName yields that exact name.
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if( element == null ) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFileRequestXMLizerXML could not get ")
                    .append("XMLElementIF element. ")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        String filename = null;
        boolean absoluteFilename = false;
        if( element.getName().equals( "FileRequest" ) ) {
            try {
                filename = element.getAttrString("name");
                String dummy = element.getAttrString("absolute");
                // The comparison is exact and case-sensitive. For example, "true" marks the name
                // as absolute, while "TRUE", "yes" or any other value gives false.
                if( dummy.equals(Boolean.TRUE.toString() ) )
                    absoluteFilename = true;
                else {
                    absoluteFilename = false;
                }
            }
            catch(XMLException xe ) {
                String strErrMsg = "CmdFileRequestXMLizerXML could not " +
                        "reconstruct the command";
                StringBuffer sbErrMsg = new StringBuffer();
                sbErrMsg.append(strErrMsg)
                        .append(". \nThe exception is: \"")
                        .append(((DiagException)xe).getMessage())
                        .append("\".");
                // The detailed text with the cause goes only to the log; the thrown exception
                // carries just the short message.
                log.error(sbErrMsg.toString(),xe);
                throw new CmdReconstructionException(strErrMsg);
            }
            return DeployCmdFactory.getInstance().createCmdFileRequest(filename,absoluteFilename);
        }
        // The element name is no FileRequest... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdFileRequestXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append("FileRequest")
                .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
