/*
 * Reads the logoff request message back into a command through one shared instance reached by
 * getInstance. Any exception during the check is logged and replaced by a
 * CmdReconstructionException that carries only a fixed message.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

public class CmdLogoffRequestXMLizerString extends CmdLogoffRequestXMLizer {

    private static final CmdLogoffRequestXMLizer INSTANCE = new CmdLogoffRequestXMLizerString();
    private static final Logger log = Logger.getLogger();

    private CmdLogoffRequestXMLizerString() {
    }

    public static CmdLogoffRequestXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        try {
            // The position found is discarded; the call only serves to throw when no start tag for
            // NAME is present, for instance in another command's XML.
            StringFinder.findXMLElemOpen(CmdLogoffRequest.NAME, xmlString);
            return new CmdLogoffRequest();
        } catch (Exception exc) {
            String strErrMsg = "CmdLogoffRequestXMLizerString could not reconstruct the command";
            log.error(strErrMsg + ". \nThe exception is: \"" + exc.getMessage() + "\".", exc);
            throw new CmdReconstructionException(strErrMsg);
        }
    }
}
