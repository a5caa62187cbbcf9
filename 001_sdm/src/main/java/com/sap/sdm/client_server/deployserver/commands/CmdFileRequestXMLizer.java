package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An XMLizer needs to create a CmdFileRequest object from the given XML args
 * and needs to provide an XML representation of a given CmdFileRequest object.
 */
public abstract class CmdFileRequestXMLizer implements CmdXMLizer
{

    /**
     * Attribute names on the root element; both ends must use the same spellings.
     */
    protected static final String XML_FILENAME_ATTR = "name";

    /**
     * Attribute that carries the absolute flag.
     */
    protected static final String XML_ABSOLUTE_ATTR = "absolute";

    /**
     * Returns the XML data to describe this command.
     */
    abstract public String toXMLString(CmdIF cmd);

    /**
     * Creates this command from the given XML data..
     */
    abstract public CmdIF fromXMLString(String xmlString)
            throws CmdReconstructionException;
}
