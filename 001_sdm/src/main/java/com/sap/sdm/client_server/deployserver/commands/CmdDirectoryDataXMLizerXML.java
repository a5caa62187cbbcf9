/*
 * Serializes a directory-data command, whose payload is an FSEntity tree, to an XML string and
 * rebuilds it from one, using a single shared instance. toXMLString names the root after the
 * command and, when a tree is present, nests the element that FSEntityXMLizer produces for it.
 * fromXMLString parses the text, checks the root name against CmdDirectoryData.NAME and passes the
 * first child back through FSEntityXMLizer. Both directions depend on FSEntityXMLizer writing and
 * accepting the same element shape. Reconstruction errors are logged here in full and then
 * rethrown with a shorter message.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.xmlize.FSEntityXMLizer;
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
 * Used by Client and the Server to create a text representation of the
 * CmdDirectoryData command's informaion.  <br>
 */
public class CmdDirectoryDataXMLizerXML extends CmdDirectoryDataXMLizer
{
    // use singletone
    private static final CmdDirectoryDataXMLizerXML INSTANCE = new CmdDirectoryDataXMLizerXML();

    // for the logging 
    private static final Logger log = Logger.getLogger();
    
    /**
     * constructor.
     */
    private CmdDirectoryDataXMLizerXML()
    {}

    /**
     * Gets the instance of CmdDirectoryDataXMLizerXML.
     * 
     * @return CmdDirectoryDataXMLizerXML instance.
     */
    public static CmdDirectoryDataXMLizerXML getInstance()
    {
        // Returns the one instance created when the class loads; the private constructor allows no
        // other.
        return INSTANCE;
    }

    //
    // base method for instance to convert the command into the IP protocol.
    //
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(CmdIF)
     */
    public String toXMLString(CmdIF cmd)
    {
        // The cast throws ClassCastException for any command other than CmdDirectoryData.
        CmdDirectoryData cmdIB = (CmdDirectoryData)cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdIB.getMyName());

        // A null tree writes a root with no children; fromXMLString treats such a root as
        // unrecognised and throws.
        if (cmdIB.getTreeModel() != null)
        {
            element.add(FSEntityXMLizer.getInstance().toXML(cmdIB.getTreeModel()));
        }

        try
        {
            // An IOException from the writer is caught and turned into a null return instead of an
            // exception.
            return XMLWriter.toXMLString(element);
        }
        catch (IOException ioE)
        {
            return null;
        }
    }

    //
    // base method for instance to convert IP protocol into the command.
    //
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(String)
     */
    public CmdIF fromXMLString(String xmlString)
        throws CmdReconstructionException
    {
        // A null result from the parser is turned into a CmdReconstructionException.
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if (element == null)
        {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdDirectoryDataXMLizerXML could not get ")
                .append("XMLElementIF element. ")
                .append("\n")
                .append("XMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        if (element.getName().equals(CmdDirectoryData.NAME))
        {
            XMLElementIteratorIF it = element.getXMLSubElements();

            FSEntity inBoxTM = null;
            // Only the first child is read, and any later children are ignored. A root with the
            // right name but no child skips this block and falls through to the
            // unrecognised-command error below.
            if (it.hasNextXMLElement())
            {
                // reconstruct the FSEntity object from the corresponding XMLElement
                try 
                {
                    // FSEntityXMLizer rebuilds the whole tree from this single element.
                    inBoxTM = FSEntityXMLizer.getInstance().fromXML(
                            it.getNextXMLElement());
                } 
                catch (XMLReconstructionException e) 
                {
                    // Hide the exception from the Client!!!
                    String strErrMsg = "CmdDirectoryDataXMLizerXML could not reconstruct the command";
                    StringBuffer sbErrMsg = new StringBuffer();
                    sbErrMsg.append(strErrMsg).append(". ");
                    sbErrMsg.append("\n")
                        .append("The exception is: \"")
                        .append(e.getMessage())
                        .append("\".");
                    // The full message and the cause are logged on this side, while the thrown
                    // exception carries only the short text without the underlying message.
                    log.error(sbErrMsg.toString(), e);
                    throw new CmdReconstructionException(strErrMsg);
                }
                return DeployCmdFactory.getInstance().createCmdDirectoryData(
                                                                             inBoxTM);
            }
        }
        
        // Reached both for a wrong root name and for a matching root that has no child element.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdDirectoryDataXMLizerXML does not ")
            .append("recognize this command. ")
            .append("The XMLElementIf name is: \"")
            .append(element.getName())
            .append("\", but \"")
            .append(CmdDirectoryData.NAME)
            .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}
