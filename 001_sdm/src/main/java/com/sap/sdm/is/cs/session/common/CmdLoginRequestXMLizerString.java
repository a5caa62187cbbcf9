/*
 * A singleton login-request converter whose parsing direction is not supported. Any other
 * behaviour comes from CmdLoginRequestXMLizer.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;

public class CmdLoginRequestXMLizerString extends CmdLoginRequestXMLizer {

    private static final CmdLoginRequestXMLizer INSTANCE
             = new CmdLoginRequestXMLizerString();


    private CmdLoginRequestXMLizerString() {

    }

    public static CmdLoginRequestXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Every call throws UnsupportedOperationException, which is unchecked, rather than the
     * declared CmdReconstructionException.
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        throw new UnsupportedOperationException("CmdLoginRequestXMLizerString.fromXMLString");
    }
}
