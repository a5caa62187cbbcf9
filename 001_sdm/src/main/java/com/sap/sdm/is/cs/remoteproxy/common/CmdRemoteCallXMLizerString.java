package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;

/**
 * String based XMLizer for a CmdRemote instance in the RemoteProxy framework.
 * The class is implemented as a Singleton.
 * 
 */
public class CmdRemoteCallXMLizerString extends CmdRemoteCallXMLizer {

    /**
     * Private so the shared INSTANCE is the only object of this class.
     */
    private CmdRemoteCallXMLizerString() {
    }

    private final static CmdRemoteCallXMLizer INSTANCE = new CmdRemoteCallXMLizerString();

    /**
     * 
     * @return the Singleton instance of CmdRemoteCallXMLizerString
     */
    public static CmdRemoteCallXMLizer getInstance() {
        return INSTANCE;
    }

    /**
     * Reconstruction of remote calls is not supported.
     */
    public CmdIF fromXMLString(String input) throws CmdReconstructionException {
        // This XMLizer only writes calls; reading one back always throws
        // UnsupportedOperationException, not CmdReconstructionException.
        throw new UnsupportedOperationException("CmdRemoteCallXMLizerString.fromXMLString");
    }

}
