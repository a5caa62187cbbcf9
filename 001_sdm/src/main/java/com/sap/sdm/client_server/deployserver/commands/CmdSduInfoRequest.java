package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Request: "Get me information about your SDUs" Response is of type CmdSduInfoResponse.
 *
 */
public class CmdSduInfoRequest implements CmdIF {
    /**
     * Root element name on the wire, compared exactly when reading the XML back.
     */
    public static final String NAME = "CmdSduInfoRequest";

    /** The requested component name. */
    private String componentName = null;

    /** The requested component vendor. */
    private String componentVendor = null;

    /**
     * Both fields stay null, so the XML form carries neither name nor vendor attribute.
     */
    public CmdSduInfoRequest() {
    }

    /**
     * @param sduName The name of the SDU
     * @param vendor The vendor of the SDU
     */
    public CmdSduInfoRequest(String sduName, String vendor) {
        // Either argument may be null; a null value is simply left out of the XML.
        componentName = sduName;
        componentVendor = vendor;
    }

    /**
     * Returns command identifier.
     *
     * @return The name of this command
     */
    public String getMyName() {
        return NAME;
    }

    /**
     * Return the requested component name.
     *
     * @return the componentName
     */
    public String getComponentName() {
        return this.componentName;
    }

    /**
     * Return the requested component vendor.
     *
     * @return the componentVendor
     */
    public String getComponentVendor() {
        return this.componentVendor;
    }

}
