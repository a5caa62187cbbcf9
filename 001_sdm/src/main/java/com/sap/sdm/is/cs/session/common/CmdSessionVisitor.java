/*
 * Dispatch target for CmdSession.accept, with one method for each of the five session command
 * classes shown.
 */
package com.sap.sdm.is.cs.session.common;

public interface CmdSessionVisitor {

    public void visitCmdCloseConnection(CmdCloseConnection cmdCC);

    public void visitCmdCloseSessionAccepted(CmdCloseSessionAccepted cmdCA);

    public void visitCmdCloseSession(CmdCloseSession cmdCS);

    public void visitCmdReopenConnectionAccepted(CmdReopenConnectionAccepted cmdEA);

    public void visitCmdReopenConnection(CmdReopenConnection cmdRC);

}
