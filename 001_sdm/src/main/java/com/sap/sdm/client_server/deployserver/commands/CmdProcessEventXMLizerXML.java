/*
 * Converts a process event command to and from XML, where the root element is named after the
 * command and wraps the event's own XML form. Writing asks the event for toXML and nests the
 * result. Reading parses the text, checks the root name, passes the first child to a new
 * InstEventFactory to rebuild the event and hands it to DeployCmdFactory. A command without an
 * event is written with no child and read back with a null event.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.proc.deployment.states.events.InstEventFactory;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * CmdProcessEventXMLizerXML is a XMLizer for the CmdProcessEvent command into
 * its XML-based string representation. 
 */
public class CmdProcessEventXMLizerXML extends CmdProcessEventXMLizer {

    private final static CmdProcessEventXMLizerXML INSTANCE = new CmdProcessEventXMLizerXML();

    private CmdProcessEventXMLizerXML() {
    }

    public static CmdProcessEventXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * The argument must be a CmdProcessEvent or the cast fails; returns null when XMLWriter throws
     * IOException.
     */
    public String toXMLString(CmdIF cmd) {
        CmdProcessEvent cmdProcessEvent = (CmdProcessEvent) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdProcessEvent.getMyName());
        // Skipping the child for a null event leaves an empty element, which fromXMLString maps
        // back to a null event.
        if( cmdProcessEvent.getEvent() != null )
            element.add( cmdProcessEvent.getEvent().toXML() );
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
            sbErrMsg.append("CmdProcessEventXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        if( element.getName().equals( CmdProcessEvent.NAME ) ) {
            XMLElementIF subelement = null;
            XMLElementIteratorIF it = element.getXMLSubElements();
            InstEventIF event = null;
            // Only the first child is passed to the factory, and later children are ignored. With
            // no child the event stays null and the command is still created.
            if( it.hasNextXMLElement() ) {
                subelement = it.getNextXMLElement();
                // A new factory is built on every call, so no factory state carries over between
                // parsed commands.
                InstEventFactory eventFactory = new InstEventFactory();
                event = eventFactory.newInstance(subelement);
            }
            return DeployCmdFactory.getInstance().createCmdProcessEvent(event);
        }
        // The element name is no ProcessEvent... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdProcessEventXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append( CmdProcessEvent.NAME )
                .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
