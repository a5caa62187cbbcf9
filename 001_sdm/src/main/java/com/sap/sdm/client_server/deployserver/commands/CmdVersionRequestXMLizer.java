/*
 * Abstract base for XML conversion of CmdVersionRequest. It implements CmdXMLizer and leaves both
 * toXMLString and fromXMLString abstract for a subclass.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

public abstract class CmdVersionRequestXMLizer implements CmdXMLizer {

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public abstract String toXMLString(CmdIF cmd);

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(java.lang.String)
     */
    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;

}
