/*
 * Holds the answer to a login, a session ID and an API version, both fixed at construction;
 * getMyName gives the name used as the root element in its XML form.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Positive answer to a CmdLoginRequest. Both values may be null.
 */
public class CmdLoginAccepted implements CmdIF {

    public static final String NAME = "LoginAccepted";

    private final String sessionID;
    private final String apiVersion;

    CmdLoginAccepted(String sessionID, String apiVersion) {
        this.sessionID = sessionID;
        this.apiVersion = apiVersion;
    }

    public String getMyName() {
        return NAME;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getAPIVersion() {
        return apiVersion;
    }
}
