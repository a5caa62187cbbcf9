/*
 * Translates a directory-request command, made of a directory path and a filename filter, to and
 * from XML through a single shared instance. toXMLString stores the path as the "dir" attribute of
 * the root. It then adds one "extensions" child holding an "ext" element per extension, which
 * createFileExtensionsTag reads from the filter. fromXMLString checks the root name, reads the
 * attribute back, turns the first child into a new filter with createFilenameFilter and hands both
 * values to DeployCmdFactory. Only the extension list is written, so the rebuilt filter is a
 * generic filter created from those extensions.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.GenericFilenameFilterFactory;
import com.sap.sdm.app.view.model.impl.GenericFilenameFilter;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLWriter;

import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Used by Client and the Server to create a text representation of the
 * CmdDirectoryRequest command's informaion.   <br>
 */
public class CmdDirectoryRequestXMLizerXML extends CmdDirectoryRequestXMLizer
{
    // use singletone
    private static final CmdDirectoryRequestXMLizerXML INSTANCE =
        new CmdDirectoryRequestXMLizerXML();
    
    // for the logging 
    private static final Logger log = Logger.getLogger();
    
    /**
     * constructor.
     */
    private CmdDirectoryRequestXMLizerXML()
    {}

    /**
     * Gets the instance of CmdDirectoryRequestXMLizerXML.
     * 
     * @return CmdDirectoryRequestXMLizerXML instance.
     */
    public static CmdDirectoryRequestXMLizerXML getInstance()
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
        // The cast throws ClassCastException for any command other than CmdDirectoryRequest.
        CmdDirectoryRequest cmdDirReq = (CmdDirectoryRequest)cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        // fromXMLString compares this root name with CmdDirectoryRequest.NAME before reading
        // anything else.
        element.setName(cmdDirReq.getMyName());
        
        // Add the directory attribute.
        element.addAttr(DIRECTORY_ATTRIBUTE_NAME, cmdDirReq.getDir());
        
        // And the extensions.
        element.add(createFileExtensionsTag(factory, cmdDirReq.getFilter()));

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
    // base method for instance to convrt IP protocol into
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
            sbErrMsg.append("CmdDirectoryRequestXMLizerXML could not get ")
                    .append("XMLElementIF element")
                    .append("\n")
                    .append("XMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        
        try 
        {
            // An XMLException raised anywhere in this block, whether from the attribute lookup or
            // from rebuilding the filter, is handled by the single catch below.
            if (element.getName().equals(CmdDirectoryRequest.NAME))
            {
                String dir = 
                    element.getAttrString(DIRECTORY_ATTRIBUTE_NAME);
                // The iterator is positioned at the root's children, and createFilenameFilter
                // consumes only the first of them.
                FilenameFilter filter = 
                    createFilenameFilter(element.getXMLSubElements());
    
                return DeployCmdFactory.getInstance()
                    .createCmdDirectoryRequest(dir, filter);
            }
        } catch (XMLException xmlex) 
        {
            String strErrMsg = "CmdDirectoryRequestXMLizerXML could not reconstruct the command";
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append(strErrMsg).append(". ");
            sbErrMsg.append("\n")
                    .append("The exception is: \"")
                    .append(xmlex.getMessage())
                    .append("\".");
            // The full detail and the cause are logged here, and the thrown exception carries only
            // the short message.
            log.error(sbErrMsg.toString(), xmlex);
            throw new CmdReconstructionException(strErrMsg);
        }

        // Reached only when the root name differs from CmdDirectoryRequest.NAME.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdDirectoryRequestXMLizerXML does not ")
                .append("recognize this command. ")
                .append("The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"")
                .append(CmdDirectoryRequest.NAME)
                .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }

    private XMLElementIF createFileExtensionsTag(XMLElementFactory factory, FilenameFilter filt)
    {
        // The cast requires a GenericFilenameFilter, and anything else throws ClassCastException;
        // a null filter passes the cast but fails at the getFilteredExtensions call.
        GenericFilenameFilter filter = (GenericFilenameFilter) filt;
        
        XMLElementIF element = factory.createXMLElementWithName(EXTENSIONS_NAME);
        
        String [] extensions = filter.getFilteredExtensions();
        // A null extension array writes an empty "extensions" element, which the reader turns back
        // into a null array. An array such as {"jar","xml"} writes two ext children holding those
        // strings in order.
        if (extensions != null)
        {
            for(int ctr = 0 ; ctr < extensions.length; ctr++)
            {
                XMLElementIF extElement = factory.createXMLElementWithName(EXTENSION_NAME);
                extElement.setContent(extensions[ctr]);
                element.add(extElement);
            }
            
            return element;
            
        }

        return element;
    }
    
    /**
     * Takes the first remaining child as the extensions element and rebuilds the filter from its
     * children.
     */
    private FilenameFilter createFilenameFilter(XMLElementIteratorIF iterator)
            throws XMLException
    {
        // the extensions tag
        XMLElementIF extensionsEl = iterator.getNextXMLElement();
        
        // A null result means no extensions element was found; this is reported as an
        // XMLException, which fromXMLString wraps.
        if (extensionsEl == null)
        {
            throw new XMLException("No " + EXTENSIONS_NAME + " tag found in CmdDirectoryRequest");
        }

        // The content of each child is collected whatever the child's name, in document order.
        XMLElementIteratorIF extIterator = extensionsEl.getXMLSubElements();
        
        ArrayList al = new ArrayList();
        while (extIterator.hasNextXMLElement()) 
        {
            XMLElementIF element = extIterator.getNextXMLElement();
            
            al.add(element.getContent());
        }
        
        String [] ext = null;
        // An empty list leaves ext as null rather than a zero-length array, which mirrors how the
        // writer handles a null array. Three ext children give a three-element array in the same
        // order.
        if (! al.isEmpty())
        {
            ext = new String [al.size()];
            for(int i =0 ; i < ext.length ; i++)
            {
                ext[i] = (String) al.get(i);
            }
        }
        
        return GenericFilenameFilterFactory.getInstance().createGenericFilter(ext);
    }
}
