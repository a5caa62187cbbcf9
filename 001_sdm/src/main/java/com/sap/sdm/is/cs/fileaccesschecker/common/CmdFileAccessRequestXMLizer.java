package com.sap.sdm.is.cs.fileaccesschecker.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Converter between CmdFileAccessRequest and its XML form, registered under
 * CmdFileAccessRequest.NAME.
 */
public abstract class CmdFileAccessRequestXMLizer implements CmdXMLizer {
    // convert command to XML string
    public abstract String toXMLString(CmdIF cmd);

    // convert XML string to command
    public abstract CmdIF fromXMLString(String xmlString)
            throws CmdReconstructionException;
}
