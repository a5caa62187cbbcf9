/*
 * Converts a file-data command, made of a file name and its text lines, to and from XML using a
 * single shared instance. toXMLString puts the name in a "name" attribute of the root and, when
 * there are lines, nests a "Text" element holding one "Li" element per line. fromXMLString parses
 * the string, checks the root against CmdFileData.NAME, reads the attribute and collects the "Li"
 * contents into a list. It then passes the name and the list to DeployCmdFactory. Line order is
 * kept in both directions, because lines are written and read in iteration order.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Used by Client and the Server to create a text representation of the
 * CmdFileData command's informaion.
 */
public class CmdFileDataXMLizerXML extends CmdFileDataXMLizer
{
    // use singletone
    private static final CmdFileDataXMLizerXML INSTANCE =
        new CmdFileDataXMLizerXML();

    // for the logging
    private static final Logger log = Logger.getLogger();

    /**
     * constructor.
     */
    private CmdFileDataXMLizerXML()
    {}

    /**
     * @return CmdFileDataXMLizerXML instance.
     */
    public static CmdFileDataXMLizerXML getInstance()
    {
        // Returns the only instance; the private constructor prevents any other.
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
        // The cast throws ClassCastException for any command other than CmdFileData.
        CmdFileData cmdFD = (CmdFileData)cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdFD.getMyName());

        // With a null file name the root is written bare, with neither the attribute nor any
        // lines, even when lines exist.
        if (cmdFD.getFileName() != null)
        {
            element.addAttr(XML_FILENAME_ATTR, cmdFD.getFileName());
            // adding the text lines
            if (cmdFD.getFileLines().hasNext())
            {
                // to avoid adding an empty XMLElement
                // create the XMLElementIF for subelement
                XMLElementIF subelement = factory.createXMLElement();
                // The Text element is created only when at least one line exists. Lines ["a","b"]
                // give one Text element with two Li children, while an empty list writes no Text
                // child and is read back as an empty list.
                subelement.setName(XML_FILE_TEXT);
                element.add(subelement);

                // A new iterator is taken here because the earlier one was used only to test for a
                // first line.
                Iterator it = cmdFD.getFileLines();
                while (it.hasNext())
                {// create a XMLElementIF for each line
                    XMLElementIF lineElement = factory.createXMLElement();
                    lineElement.setName(XML_DATA_LINE);
                    lineElement.setContent((String)it.next());
                    subelement.add(lineElement);
                }
            }
        }

        try
        {
            // An IOException from the writer is caught and turned into a null return.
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
        // A null result from the parser becomes a CmdReconstructionException.
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if (element == null)
        {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFileDataXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\n")
                    .append("XMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        // definition
        String filename = null;
        // The list starts empty, so a root without a Text child still yields an empty list rather
        // than null.
        List fileTextLines = new ArrayList();

        // get the object depends on the command name.
        if (element.getName().equals(CmdFileData.NAME))
        {// get the filename
            try
            {
                // An XMLException from the attribute lookup is caught below and rethrown as a
                // CmdReconstructionException.
                filename = element.getAttrString(XML_FILENAME_ATTR);
            }
            catch (XMLException xmlE)
            {
                // Hide the exception from the Client!!!
                String strErrMsg =
                    "CmdFileDataXMLizerXML could not reconstruct the command";
                StringBuffer sbErrMsg = new StringBuffer();
                sbErrMsg.append(" from the String: \"").append(". ");
                sbErrMsg.append("\n").append("The exception is: \"").append(
                                                                            xmlE.getMessage())
                        .append("\".");
                // The cause and its message are logged here, while the thrown exception carries
                // only the short fixed text.
                log.error(sbErrMsg.toString(), xmlE);
                throw new CmdReconstructionException(strErrMsg);
            }

            XMLElementIteratorIF it = element.getXMLSubElements();
            // Only the first child is examined, and only if it is named Text; inside it, children
            // with names other than Li are skipped.
            if (it.hasNextXMLElement())
            {
                XMLElementIF subElem = it.getNextXMLElement();
                if (subElem.getName().equals(XML_FILE_TEXT))
                {
                    XMLElementIteratorIF it2 = subElem.getXMLSubElements();
                    while (it2.hasNextXMLElement())
                    {
                        XMLElementIF subElem2 = it2.getNextXMLElement();
                        if (subElem2.getName().equals(XML_DATA_LINE))
                        {
                            fileTextLines.add(subElem2.getContent());
                        }
                    }
                }
            }

            // The collected lines keep their document order when passed to the factory.
            return DeployCmdFactory.getInstance().createCmdFileData(filename,
                                                                    fileTextLines);
        }
        else
        {
            // Unlike the other error paths, this message quotes the whole input string as well as
            // the root name found.
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdFileDataXMLizerXML does not ")
                    .append("recognize the String: \"")
                    .append(xmlString)
                    .append("\" as a valid command. ")
                    .append("The XMLElementIf name is: \"")
                    .append(element.getName())
                    .append("\", but \"")
                    .append(CmdFileData.NAME)
                    .append("\" is expected.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
    }
}
