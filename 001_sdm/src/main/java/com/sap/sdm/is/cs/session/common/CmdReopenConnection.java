/*
 * A session command that asks for the connection of a given session ID to be reopened. Visitors
 * receive it through visitCmdReopenConnection.
 */
package com.sap.sdm.is.cs.session.common;

public class CmdReopenConnection extends CmdSession {

    public static final String NAME = "ReopenConnection";
    
    public CmdReopenConnection(String sessionID) {
        super(sessionID);
    }

    public String getMyName() {
        return NAME;
    }

    public void accept(CmdSessionVisitor v) {
        v.visitCmdReopenConnection(this);
    }


}
