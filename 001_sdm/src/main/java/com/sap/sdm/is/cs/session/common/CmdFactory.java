/*
 * Creates the session-layer commands; each method only passes its arguments on to the command's
 * package-private constructor.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Creates the commands of the session layer.
 */
public final class CmdFactory {

    private CmdFactory() {
    }

    public static CmdLoginRequest createCmdLoginRequest(String guiVersion, String role,
            String password, boolean hashed, String description, boolean pwExceptionWanted) {
        return new CmdLoginRequest(guiVersion, role, password, hashed, description, pwExceptionWanted);
    }

    /**
     * Returns the general CmdIF type, so a caller that needs getSessionID or getAPIVersion has to
     * cast to CmdLoginAccepted.
     */
    public static CmdIF createCmdLoginAccepted(String sessionID, String apiVersion) {
        return new CmdLoginAccepted(sessionID, apiVersion);
    }

    public static CmdCloseConnection createCmdCloseConnection(String sessionID) {
        return new CmdCloseConnection(sessionID);
    }

    public static CmdCloseSession createCmdCloseSession(String sessionID) {
        return new CmdCloseSession(sessionID);
    }

    public static CmdCloseSessionAccepted createCmdCloseSessionAccepted(String sessionID) {
        return new CmdCloseSessionAccepted(sessionID);
    }

    public static CmdReopenConnection createCmdReopenConnection(String sessionID) {
        return new CmdReopenConnection(sessionID);
    }

    public static CmdReopenConnectionAccepted createCmdReopenConnectionAccepted(String sessionID) {
        return new CmdReopenConnectionAccepted(sessionID);
    }
}
