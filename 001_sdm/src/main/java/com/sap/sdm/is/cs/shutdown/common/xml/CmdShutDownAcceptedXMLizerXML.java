package com.sap.sdm.is.cs.shutdown.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownAccepted;
import com.sap.sdm.is.cs.shutdown.common.CmdShutDownAcceptedXMLizer;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * XML implementation of a CmdShutDownAcceptedXMLizer.
 */
public final class CmdShutDownAcceptedXMLizerXML
    extends CmdShutDownAcceptedXMLizer
{
    /** here the single instance of this class */
    private static final CmdShutDownAcceptedXMLizerXML INSTANCE = new CmdShutDownAcceptedXMLizerXML();

    /** don't create an instance of this class */
    private CmdShutDownAcceptedXMLizerXML()
    {
    }

    /**
     * @return the single instance of this class
     */
    public final static CmdXMLizer getInstance()
    {
        // One shared stateless instance; ShutdownInitializer registers it under
        // CmdShutDownAccepted.NAME.
        return INSTANCE;
    }

    /**
     * @return a serialized version of the given command
     * @param cmd the given command
     */
    public String toXMLString( CmdIF cmd )
    {
        // Any other command type causes a ClassCastException, so this must only be called for
        // names mapped to this XMLizer.
        final CmdShutDownAccepted cmdSDA = ( CmdShutDownAccepted )cmd;
        final XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;

        element = factory.createXMLElement();

        /*set name*/
        element.setName( cmdSDA.getMyName() );

        /*write element with XMLWriter*/
        try
        {
            // The output is one element named ShutDownAccepted, with no attributes.
            return XMLWriter.toXMLString( element );
        }
        catch( IOException ioE )
        {
            // A writing failure yields null rather than an exception, so callers must check for
            // null.
            return null;
        }
    }

    /**
     * Generate a new CmdShutDownAccepted command out of a serialized one.
     * @return the deserialized CmdShutDownAccepted command
     * @param xmlString the serialized command
     * @exception CmdReconstructionException when deserialization
     * failed
     */
    public CmdIF fromXMLString( String xmlString )
        throws CmdReconstructionException
    {
        // Only the element name is checked; any attributes or content are ignored.
        final XMLElementIF element = XMLizerXML.parse( xmlString );

        // A null element means the input could not be read, which is reported as a reconstruction
        // failure.
        if( element == null )
        {
            StringBuffer sbErrMsg = new StringBuffer();

            sbErrMsg.append( "CmdShutDownAcceptedXMLizerXML could not get " )
                .append( "XMLElementIF element." )
                .append( "\nXMLElementIF element is null." );

            throw new CmdReconstructionException( sbErrMsg.toString() );
        }

        // The name must match exactly, including case.
        if( element.getName().equals( CmdShutDownAccepted.NAME ) )
        {
            return new CmdShutDownAccepted();
        }
        else
        {
            StringBuffer sbErrMsg = new StringBuffer();

            sbErrMsg.append( "CmdShutDownAcceptedXMLizerXML does not " )
                .append( "recognize this command. The XMLElementIf name is: \"" )
                .append( element.getName() )
                .append( "\", but \"" )
                .append( CmdShutDownAccepted.NAME )
                .append( "\" is expected." );

            throw new CmdReconstructionException( sbErrMsg.toString() );
        }
    }
}
