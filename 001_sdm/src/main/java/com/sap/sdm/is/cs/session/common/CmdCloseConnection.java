/*
 * A session command that asks for the connection to be closed for a given session ID. A
 * CmdSessionVisitor receives it through visitCmdCloseConnection.
 */
package com.sap.sdm.is.cs.session.common;

/**
 * Command to close the connection.
 */
public class CmdCloseConnection extends CmdSession {

    /**
     * This is the value getMyName returns, and SessionInitializer uses it as the command's
     * converter key.
     */
    public static final String NAME = "CloseConnection";
    
    public CmdCloseConnection(String sessionID) {
        super(sessionID);
    }

    public String getMyName() {
        return NAME;
    }

    public void accept(CmdSessionVisitor v) {
        v.visitCmdCloseConnection(this);
    }
}
