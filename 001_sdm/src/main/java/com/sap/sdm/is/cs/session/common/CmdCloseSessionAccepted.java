/*
 * A session command that acknowledges a close-session request for a session ID. Visitors receive
 * it through visitCmdCloseSessionAccepted.
 */
package com.sap.sdm.is.cs.session.common;

public class CmdCloseSessionAccepted extends CmdSession {

    public static final String NAME = "CloseSessionAcc";

    public CmdCloseSessionAccepted(String sessionID) {
        super(sessionID);
    }

    public String getMyName() {
        return NAME;
    }

    public void accept(CmdSessionVisitor v) {
        v.visitCmdCloseSessionAccepted(this);
    }


}
