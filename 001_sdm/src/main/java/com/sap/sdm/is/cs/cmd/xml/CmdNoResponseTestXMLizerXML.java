package com.sap.sdm.is.cs.cmd.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdNoResponseTest;
import com.sap.sdm.is.cs.cmd.CmdNoResponseTestXMLizer;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

/**
 * CmdNoResponseTestXMLizerXML converts a CmdNoResponseTest from the XML-Format.
 *
 */
public class CmdNoResponseTestXMLizerXML extends CmdNoResponseTestXMLizer
    {
    /**
     * This is an eager singleton. The private constructor leaves getInstance() as the only access.
     */
    private static final CmdNoResponseTestXMLizer INSTANCE = new CmdNoResponseTestXMLizerXML ();
    /**
     * Creates an instance of CmdNoResponseTestXMLizer for XML.
     *
     */
    private CmdNoResponseTestXMLizerXML()
        {
        super ();

        }
    /**
     * @return Returns an Instance of CmdNoResponseTestXMLizer for XML generation.
     */
    public static CmdNoResponseTestXMLizer getInstance ()
        {
        return INSTANCE;
        }
    /**
     * Creates the CmdNoResponseTest from a XML-String.
     *
     * @param xmlizedCmd the XML-Serialisation.
     * @throws CmdReconstructionException if the XML-Serialisation could not be converted back to a CmdNoResponseTest.
     * @return Returns the instanciated cmd
     * @see com.sap.sdm.is.cs.cmd.CmdNoResponseTestXMLizer#fromXMLString(java.lang.String)
     */
    public CmdIF fromXMLString (String xmlizedCmd)
        throws CmdReconstructionException
        {
        // Read from XML-Element
        XMLElementIF element = XMLizerXML.parse (xmlizedCmd);
        // Parse failures throw a RuntimeException inside XMLizerXML.parse. Only a null element is
        // handled here.
        if (element == null)
            {
            StringBuffer sbErrMsg = new StringBuffer ();
            sbErrMsg.append ("CmdNoResponseTestXMLizerXML could not get ").append ("XMLElementIF element ").append (
                    "\nXMLElementIF element is null.");
            throw new CmdReconstructionException (sbErrMsg.toString ());
            }
        String replyS = null;
        // reply defaults to false. A missing or unreadable "reply" attribute yields a command that
        // asks for no response.
        boolean reply = false;

        // Check the name of the element.
        if (element.getName ().equals ("NoResponseTest"))
            {
            try
                {
                replyS = element.getAttrString ("reply");
                // Only "true", in any case, gives true. Any other value, including null, gives
                // false.
                reply = new Boolean (replyS).booleanValue ();
                }
            catch (XMLException xe)
                {
                replyS = null;
                }

            return new CmdNoResponseTest (reply);
            }
        else
            {
            StringBuffer sbErrMsg = new StringBuffer ();
            sbErrMsg.append ("CmdNoResponseTestXMLizerXML does not ").append ("recognize this command. The XMLElementIf name is: \"")
                    .append (element.getName ()).append ("\", but \"").append ("NoResponseTest")
                    .append ("\" is expected.");
            // Root elements other than "NoResponseTest" are rejected.
            throw new CmdReconstructionException (sbErrMsg.toString ());
            }

        }
    }
