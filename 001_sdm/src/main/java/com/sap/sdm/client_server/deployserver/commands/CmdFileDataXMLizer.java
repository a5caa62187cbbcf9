package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * An XMLizer needs to create a CmdFileData object from the given XML data and
 * needs to provide an XML representation of a given CmdFileData object.
 */
public abstract class CmdFileDataXMLizer implements CmdXMLizer
{
    /**
     * Wrapper tag for the lines, written only when there is at least one line.
     */
    protected static final String XML_FILE_TEXT = "Text";

    /**
     * One element per line, in list order.
     */
    protected static final String XML_DATA_LINE = "Li";

    /**
     * The file name goes in an attribute on the root, not in a sub element.
     */
    protected static final String XML_FILENAME_ATTR = "name";

    /**
     * Returns the data that can be used by the other side to reconstruct the
     * CmdFileData instance that is represented by the cmd.
     */
    abstract public String toXMLString(CmdIF cmd);

    /**
     * Reconstructs the CmdFileData instance that is represented by the
     * xmlString input argument.
     * 
     * @param xmlString xml data.
     */
    abstract public CmdIF fromXMLString(String xmlString)
            throws CmdReconstructionException;
}
