package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An XMLizer needs to create CmdCreateNewTarget from the XMLString and
 * needs to provide an XML representation of a given CmdCreateNewTarget. <br>
 */
public abstract class CmdCreateNewTargetXMLizer implements CmdXMLizer
{
    // names of the XML sub elements.
    protected static final String XML_TARGET_NAME = "tn";
    /**
     * The tag names are part of the wire format, so changing one breaks reading of XML written by
     * the other side.
     */
    protected static final String XML_SERVERTYPE = "st";
    /**
     * Only the sub element names are declared here; the root tag is the command's own name.
     */
    protected static final String XML_SERVER_DESCRIPTION = "desc";

    //
    // some basic methods which need to be implemented.
    //
    /**
     * @see CmdXMLizer#toXMLString(CmdIF)
     */
    abstract public String toXMLString(CmdIF cmd);

    /**
     * @see CmdXMLizer#fromXMLString(String)
     */
    abstract public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}
