package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 *The XMLizer interface for the implementation of the
 *CmdAthenticationRequest command.
 *
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequestXMLizerXML
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequest
 */
public abstract class CmdAthenticationRequestXMLizer implements CmdXMLizer {

    /**
     * Gives an XML String representation of the command.
     * @param cmdIF an interface type of the current command.
     * @return a string representation of the command in XML.
     */
    public abstract String toXMLString(CmdIF cmdIF);

    /**
     * Creates a command object from an XML String representation
     * @param xmlStr the XML string representation.
     * @return a <code>CmdIF</code> representation of the command.
     */
    public abstract CmdIF fromXMLString(String xmlStr) throws CmdReconstructionException;

}
