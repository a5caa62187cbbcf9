/*
 * Converts a create-new-target command to and from an XML string through one shared instance held
 * in a static field. toXMLString builds a root element named after the command and adds one child
 * per non-null field, using the short element names inherited from the parent class. It then
 * writes the tree to text. fromXMLString parses the text, accepts only a root named
 * "CreateNewTarget", collects the children by name and passes the three values to
 * DeployCmdFactory. A field that is missing from the XML comes back as null, so a null field
 * survives the round trip as null.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

public class CmdCreateNewTargetXMLizerXML extends CmdCreateNewTargetXMLizer
{
    // use singletone
    private static final CmdCreateNewTargetXMLizerXML INSTANCE =
        new CmdCreateNewTargetXMLizerXML();

    /**
     * constructor.
     */
    private CmdCreateNewTargetXMLizerXML()
    {}

    /**
     * Gets the instance of CmdCreateNewTargetXMLizerXML.
     * 
     * @return CmdCreateNewTargetXMLizerXML instance.
     */
    public static CmdCreateNewTargetXMLizerXML getInstance()
    {
        // The constructor is private, so this static instance is the only one; it keeps no
        // per-call state, so every caller can share it.
        return INSTANCE;
    }

    //
    // base method for instance to convert the command into the IP
    // protocol.
    //
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(CmdIF)
     */
    public String toXMLString(CmdIF cmd)
    {
        // The cast throws ClassCastException for any other command type, so callers must pass a
        // CmdCreateNewTarget.
        CmdCreateNewTarget cmdCNT = (CmdCreateNewTarget)cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        // fromXMLString accepts only a root named "CreateNewTarget", so the command's own name
        // must equal that literal for this output to be read back.
        element.setName(cmdCNT.getMyName());

        // set the TargetName
        if (null != cmdCNT.getTargetName())
        {
            // create the XMLElementIF for xmlTargetName
            XMLElementIF xmlTargetName = factory.createXMLElement();
            // A child is written only for a non-null value, so a null value leaves no element; for
            // example a null description writes just the tn and st children, and the reader then
            // yields null for the description.
            xmlTargetName.setName(XML_TARGET_NAME);
            xmlTargetName.setContent(cmdCNT.getTargetName());
            element.add(xmlTargetName);
        }

        // set the ServerType
        if (null != cmdCNT.getServerType())
        {
            // create the XMLElementIF for xmlServerType
            XMLElementIF xmlServerType = factory.createXMLElement();
            xmlServerType.setName(XML_SERVERTYPE);
            xmlServerType.setContent(cmdCNT.getServerType());
            element.add(xmlServerType);
        }

        // set the description
        if (null != cmdCNT.getDescription())
        {
            // create the XMLElementIF for xmlDescription
            XMLElementIF xmlDescription = factory.createXMLElement();
            xmlDescription.setName(XML_SERVER_DESCRIPTION);
            xmlDescription.setContent(cmdCNT.getDescription());
            element.add(xmlDescription);
        }

        try
        {
            // An IOException from the writer is caught and turned into a null return, so callers
            // get null rather than an exception.
            return XMLWriter.toXMLString(element);
        }
        catch (IOException ioE)
        {
            return null;
        }
    }

    //
    // base method for instance to convert IP protocol into
    // the command.
    //
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(String)
     */
    public CmdIF fromXMLString(String xmlString)
        throws CmdReconstructionException
    {
        // A null result from the parser becomes a CmdReconstructionException, so unreadable input
        // reaches callers as the same exception type as a wrong command name.
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if (element == null)
        {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdCreateNewTargetXMLizerXML could not get ")
                .append("XMLElementIF element ")
                .append("\n")
                .append("XMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // local definitions
        String targetName = null;
        String serverType = null;
        String description = null;
        // get the target name from XML.
        if (element.getName().equals("CreateNewTarget"))
        {
            // Children are matched by name in any order, and unknown names are ignored; a repeated
            // name keeps the last value read, so two tn children yield the second one's content.
            XMLElementIteratorIF it = element.getXMLSubElements();

            while (it.hasNextXMLElement())
            {
                XMLElementIF subElem = it.getNextXMLElement();

                if (subElem.getName().equals(XML_TARGET_NAME))
                {
                    targetName = subElem.getContent();
                }
                else if (subElem.getName().equals(XML_SERVERTYPE))
                {
                    serverType = subElem.getContent();
                }
                else if (subElem.getName().equals(XML_SERVER_DESCRIPTION))
                {
                    description = subElem.getContent();
                }
            }

            // Any child that was not found is passed to the factory as null.
            return DeployCmdFactory.getInstance().createCmdCreateNewTarget(
                                                                           targetName,
                                                                           serverType,
                                                                           description);
        }
        else
        {
            // Any other root name ends here, and the message quotes both the name found and the
            // name expected.
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdCreateNewTargetXMLizerXML does not recognize ")
                .append("this command. ")
                .append("The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append("CreateNewTarget")
                .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }
}
