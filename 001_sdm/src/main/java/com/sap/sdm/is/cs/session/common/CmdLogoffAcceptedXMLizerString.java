/*
 * Reads the logoff-accepted message back into a command through one shared instance reached by
 * getInstance. Any exception during the check is logged and replaced by a
 * CmdReconstructionException that carries only a fixed message.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

public class CmdLogoffAcceptedXMLizerString extends CmdLogoffAcceptedXMLizer {

    private static final CmdLogoffAcceptedXMLizer INSTANCE = new CmdLogoffAcceptedXMLizerString();
    private static final Logger log = Logger.getLogger();

    private CmdLogoffAcceptedXMLizerString() {
    }

    public static CmdLogoffAcceptedXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        try {
            // The position found is discarded; the call only serves to throw when no start tag for
            // NAME is present, for instance in another command's XML.
            StringFinder.findXMLElemOpen(CmdLogoffAccepted.NAME, xmlString);
            return new CmdLogoffAccepted();
        } catch (Exception exc) {
            String strErrMsg = "CmdLogoffAcceptedXMLizerString could not reconstruct the command";
            log.error(strErrMsg + ". \nThe exception is: \"" + exc.getMessage() + "\".", exc);
            throw new CmdReconstructionException(strErrMsg);
        }
    }
}
