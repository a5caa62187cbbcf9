package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An XMLizer needs to create a CmdDirectoryRequest object from the given XML
 * data and needs to provide an XML representation of a given
 * CmdDirectoryRequest object.
 */
public abstract class CmdDirectoryRequestXMLizer implements CmdXMLizer
{
    /**
     * Name of the root attribute that holds the directory.
     */
    public static final String DIRECTORY_ATTRIBUTE_NAME = "dir";
    /**
     * Wrapper tag that is always written, even when there are no extensions.
     */
    public static final String EXTENSIONS_NAME = "extensions";
    /**
     * One element of this name is written per extension, in array order.
     */
    public static final String EXTENSION_NAME = "ext";
    
    /**
     * Return the data that can be used by the other side to reconstruct the 
     * CmdDirectoryRequest object.
     */
    abstract public String toXMLString(CmdIF cmd);

    /**
     * Reconstruct the CmdDirectoryRequest object from the given XMLstring
     * parameter.
     */
    abstract public CmdIF fromXMLString(String xmlString) 
        throws CmdReconstructionException;
}
