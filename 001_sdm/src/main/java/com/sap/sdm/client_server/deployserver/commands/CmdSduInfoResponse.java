package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Response to CmdSduInfoRequest.
 *
 */
public class CmdSduInfoResponse implements CmdIF {

    /** The name of this command class. */
    public static final String NAME = "CmdSduInfoResponse";

    /**
     * The string representation of the matching SDU info records.
     */
    private String sdusInfo;

    /**
     * Constructor.
     * 
     * @param sdusInfo the string representation of the matching SDU info records.
     */
    public CmdSduInfoResponse(final String sdusInfo) {
        // May be null; the XML form then has no content.
        this.sdusInfo = sdusInfo;
    }

    /**
     * Returns command name.
     * 
     * @return The name of this command
     */
    public String getMyName() {
        // Used as the root element name in the XML form.
        return CmdSduInfoResponse.NAME;
    }

    /**
     * @return the SDUs info.
     */
    public String getSdusInfo() {
        return this.sdusInfo;
    }
}
