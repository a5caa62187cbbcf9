package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Command class used by the DS in order to respond to the DC's CmdSdaDebugInfoRequest.
 *
 */
public class CmdSdaDebugInfoResponse implements CmdIF {
    /**
     * Root element name on the wire; the XMLizer matches it exactly when reading, so changing it
     * breaks older peers.
     */
    public static final String NAME = "SdaDebugInfoResponse";

    private String sdaDebugInfo;

    /**
     * Constructor.
     *
     * @param sdaDebugInfo The SDA debug info
     */
    public CmdSdaDebugInfoResponse(String sdaDebugInfo) {
        // May be null, in which case the XML form carries no debug info attribute.
        this.sdaDebugInfo = sdaDebugInfo;
    }

    /**
     * {@inheritDoc}
     */
    public String getMyName() {
        return CmdSdaDebugInfoResponse.NAME;
    }

    /**
     * @return the SdaDebugInfo
     */
    public String getSdaDebugInfo() {
        return this.sdaDebugInfo;
    }
}
