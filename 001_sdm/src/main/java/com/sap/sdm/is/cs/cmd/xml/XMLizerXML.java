/*
 * Turns a string into an XML element with a single shared factory. A parse failure prints the
 * input and message to standard error, then surfaces as an unchecked RuntimeException.
 */
package com.sap.sdm.is.cs.cmd.xml;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * XMLizerXML handle the low level Problems with XML.
 * 
 *
 */
public class XMLizerXML
    {
    /**
     * Created once when the class loads and shared by every parse call.
     */
    private static XMLElementFactory factory = XMLElementFactory.newInstance ();

    /**
     * @param doc XMLized Object
     * @return Returns the XMLElementIF.
     */
    public static XMLElementIF parse (String doc)
        {
        XMLElementIF element = null;
        try
            {
            element = factory.createXMLElementfromString (doc);
            }
        catch (XMLException de)
            {
            System.err.println ("Cannot parse '" + doc + "': " + ((DiagException)de).getMessage ());
            // Callers therefore receive parse failures as RuntimeException, not as
            // CmdReconstructionException.
            throw new RuntimeException ("Cannot parse incoming message. (" + ((DiagException)de).getMessage () + ")");
            }
        return element;
        }
    }
