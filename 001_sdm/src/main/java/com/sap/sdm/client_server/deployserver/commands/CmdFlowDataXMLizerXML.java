/*
 * Converts a flow data command to and from XML. The root element is named after the command and
 * holds one child that VFlowXMLizer produces from the flow of the command's deployment process
 * view. Reading parses the text and checks the root name against CmdFlowData.NAME. It then creates
 * a fresh command through DeployCmdFactory and, when a child exists, rebuilds the flow and sets it
 * on that command's view. The class is used through its single shared instance.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.proc.deployment.VFlow;
import com.sap.sdm.app.view.proc.deployment.xmlize.VFlowXMLizer;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * CmdFlowDataXMLizerXML is a XMLizer for the CmdFlowData command into
 * its XML-based string representation. 
 */
public class CmdFlowDataXMLizerXML extends CmdFlowDataXMLizer {
    private final static CmdFlowDataXMLizerXML INSTANCE = new CmdFlowDataXMLizerXML();
    private static final Logger log = Logger.getLogger();

    private CmdFlowDataXMLizerXML() {
    }

    public static CmdFlowDataXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * Casts to CmdFlowData, so any other command type throws ClassCastException; returns null when
     * XMLWriter throws IOException.
     */
    public String toXMLString(CmdIF cmd) {
        CmdFlowData cmdFlowData = (CmdFlowData) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdFlowData.getMyName());
        // The flow is read at call time, so the XML reflects whatever flow the view holds when
        // serialization runs.
        VFlow vFlow = cmdFlowData.getDeploymentProcessView().getFlow();
        XMLElementIF subelement = VFlowXMLizer.getInstance().toXML(vFlow);
        element.add(subelement);
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
        }
        return null;

    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if( element == null ) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFlowDataXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        if( element.getName().equals( CmdFlowData.NAME ) ) {
            XMLElementIF xmlFlow = null;
            XMLElementIteratorIF subIter = element.getXMLSubElements();
            CmdFlowData result = DeployCmdFactory.getInstance().createCmdFlowData();
            // Only the first child is read. A FlowData element with no child yields a command
            // whose view flow is left unchanged, and any further children are ignored.
            if( subIter.hasNextXMLElement() ) {
                xmlFlow = subIter.getNextXMLElement();
                if( null != xmlFlow ) {
                    VFlow vFlow;
                    try {
                        vFlow = VFlowXMLizer.getInstance().fromXML(xmlFlow);
                    }
                    catch (XMLReconstructionException e) {
                        String strErrMsg = "CmdFlowDataXMLizerXML could not reconstruct"
                                + " the command";
                        StringBuffer sbErrMsg = new StringBuffer();
                        sbErrMsg.append(strErrMsg).append(". \nThe exception is: \"")
                                .append(e.getMessage()).append("\".");
                        // The full message with the cause is logged, and only the short message
                        // travels in the thrown CmdReconstructionException.
                        log.error(sbErrMsg.toString(), e);
                        throw new CmdReconstructionException(strErrMsg);
                    }
                    // Sets the rebuilt flow on the view object held by the new command, so the
                    // caller sees it through getDeploymentProcessView.
                    result.getDeploymentProcessView().setFlow(vFlow);
                }
            }
            return result;
        }
        // The element name is no FlowData... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdFlowDataXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"").append( CmdFlowData.NAME ).append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
