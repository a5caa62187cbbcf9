package com.sap.sdm.is.cs.fileaccesschecker.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Converter between CmdFileAccessRespose and its XML form, registered under
 * CmdFileAccessRespose.NAME.
 */
public abstract class CmdFileAccessResposeXMLizer implements CmdXMLizer {
    // convert command to XML string
    public abstract String toXMLString(CmdIF cmd);

    // convert XML string to command
    public abstract CmdIF fromXMLString(String xmlString)
            throws CmdReconstructionException;
}
