/*
 * A session command that acknowledges a reopen request for a session ID. Visitors handle it in
 * visitCmdReopenConnectionAccepted.
 */
package com.sap.sdm.is.cs.session.common;

public class CmdReopenConnectionAccepted extends CmdSession {

    public static final String NAME = "ReopenAccepted";
    
    public CmdReopenConnectionAccepted(String sessionID) {
        super(sessionID);
    }

    public String getMyName() {
        return NAME;
    }

    public void accept(CmdSessionVisitor v) {
        v.visitCmdReopenConnectionAccepted(this);
    }


}
