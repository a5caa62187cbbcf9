/*
 * Abstract base for converting a repository data command to XML text and back;
 * CmdRepoDataXMLizerXML supplies the XML element based implementation.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Abstract class for a CmdRepoData XMLizer.
 */
public abstract class CmdRepoDataXMLizer implements CmdXMLizer {
    public abstract String toXMLString(CmdIF cmd);

    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}
