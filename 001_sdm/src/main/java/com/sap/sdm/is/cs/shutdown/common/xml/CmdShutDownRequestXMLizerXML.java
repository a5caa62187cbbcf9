/*
 * Converts CmdShutDownRequest commands to and from a single XML element named after the command,
 * with the password and the force flag carried as attributes. One shared instance, handed out by
 * getInstance, does the work. toXMLString builds the element through XMLElementFactory and writes
 * it with XMLWriter. fromXMLString parses with XMLizerXML.parse, checks the element name and
 * rebuilds the command.
 */
package com.sap.sdm.is.cs.shutdown.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownRequest;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownRequestXMLizer;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

// Class to serialize/deserialize the CmdShutDownRequest command.
public class CmdShutDownRequestXMLizerXML
    extends CmdShutDownRequestXMLizer
{

    //---> Static variables
    private static final String XML_ATTR_PW = "p";
    private static final String XML_ATTR_FORCE = "f";
    /**
     * Created eagerly when the class loads; the class keeps no per-call state, so one instance
     * serves all calls.
     */
    private static final CmdShutDownRequestXMLizer INSTANCE = new CmdShutDownRequestXMLizerXML();

    //---> Construction
    /** don't create an instance of this class */
    private CmdShutDownRequestXMLizerXML()
    {
    }

    // ---> Public methods
    /**
     * @return the single instance of this class
     */
    public static CmdShutDownRequestXMLizer getInstance()
    {
        return INSTANCE;
    }

    public String toXMLString( CmdIF cmd )
    {
        final CmdShutDownRequest cmdSDR = ( CmdShutDownRequest )cmd;
        final XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;

        element = factory.createXMLElement();

        element.setName( cmdSDR.getMyName() );

        // The password attribute is written only when a password is set, so a null password
        // travels as an absent attribute and is read back as null.
        if( null != cmdSDR.getPassword() )
        {
            element.addAttr( XML_ATTR_PW, cmdSDR.getPassword() );
        }
        // The force flag is always written, as the text "true" or "false".
        element.addAttr( XML_ATTR_FORCE,
                         new Boolean( cmdSDR.isForce() ).toString() );

        try
        {
            return XMLWriter.toXMLString( element );
        }
        catch( IOException ioE )
        {
            return null;
        }
    }

    public CmdIF fromXMLString( String xmlString )
        throws CmdReconstructionException
    {
        final XMLElementIF element = XMLizerXML.parse( xmlString );

        if( element == null )
        {
            StringBuffer sbErrMsg = new StringBuffer();

            sbErrMsg.append( "CmdShutDownRequestXMLizerXML could not get " )
                .append( "XMLElementIF element." )
                .append( "\nXMLElementIF element is null." );

            throw new CmdReconstructionException( sbErrMsg.toString() );
        }

        String password = null;
        boolean force = false;
        // Both attributes are optional on input: a read that throws XMLException leaves password
        // null and force false.
        if( element.getName().equals( CmdShutDownRequest.NAME ) )
        {
            try
            {
                password = element.getAttrString( XML_ATTR_PW );
            }
            catch( XMLException xe )
            {
            }
            try
            {
                String forceString = element.getAttrString( XML_ATTR_FORCE );
                // Boolean parsing ignores case and yields false for any other text, so "TRUE"
                // gives true while "yes" gives false.
                force = ( new Boolean( forceString ) ).booleanValue();
            }
            catch( XMLException xe )
            {
            }

            return new CmdShutDownRequest( password, force );
        }
        else
        {
            // Any other element name is rejected with a message that names both the name found and
            // the name expected.
            StringBuffer sbErrMsg = new StringBuffer();

            sbErrMsg.append( "CmdShutDownRequestXMLizerXML does not " )
                .append( "recognize this command. The XMLElementIf name is: \"" )
                .append( element.getName() )
                .append( "\", but \"" )
                .append( CmdShutDownRequest.NAME )
                .append( "\" is expected." );

            throw new CmdReconstructionException( sbErrMsg.toString() );
        }
    }
}
