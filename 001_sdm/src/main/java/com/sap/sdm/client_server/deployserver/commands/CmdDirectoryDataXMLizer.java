package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An XMLizer needs to create a CmdDirectoryData object from the given XML data
 * and needs to provide an XML representation of a given CmdDirectoryData
 * object. <br>
 */
public abstract class CmdDirectoryDataXMLizer implements CmdXMLizer
{
    /**
     * Return the data that can be used by the other side to reconstruct the
     * CmdDirectoryData instance that is represented by the given cmd.
     * 
     * @param cmd
     *            a CmdDirectoryData instance.
     */
    abstract public String toXMLString(CmdIF cmd);

    /**
     * Reconstructs the CmdDirectoryData instance that is represented by the
     * xmlString input argument.
     * 
     * @param xmlString A string of xml data.
     * 
     * @return a CmdDirectoryData instance.
     */
    abstract public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}
