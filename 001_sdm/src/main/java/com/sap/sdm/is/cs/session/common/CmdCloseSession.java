/*
 * A session command that asks for the session with the given ID to be closed. Visitors handle it
 * in visitCmdCloseSession.
 */
package com.sap.sdm.is.cs.session.common;

/**
 * Command to close the session.
 */
public class CmdCloseSession extends CmdSession {

    public static final String NAME = "CloseSession";
    
    public CmdCloseSession(String sessionID) {
        super(sessionID);
    }

    public String getMyName() {
        return NAME;
    }

    public void accept(CmdSessionVisitor v) {
        v.visitCmdCloseSession(this);
    }
}
