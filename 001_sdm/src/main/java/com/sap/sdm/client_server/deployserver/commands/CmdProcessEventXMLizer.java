package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Abstract class for a CmdProcessEvent XMLizer.
 */
public abstract class CmdProcessEventXMLizer implements CmdXMLizer {


    /**
     * Sets <code>cmd</code> of type CmdProcessEvent into its XML representation. 
     */
    public abstract String toXMLString(CmdIF cmd);

    /**
     * Reconstruct from the XML representation <code>xmlString</code> a 
     * CmdProcessEvent command.
     * @exception ClientServer.CmdReconstructionException will be thrown if
     * the XML representation <code>xmlString</code> and the command to be
     * reconstructed do not match.
     */
    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}
