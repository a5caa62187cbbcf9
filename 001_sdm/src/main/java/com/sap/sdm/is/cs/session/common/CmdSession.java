/*
 * Common base for the commands that carry only a session ID. Subclasses supply their name and
 * route themselves to the matching CmdSessionVisitor method.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public abstract class CmdSession  implements CmdIF {

    /**
     * Set once by the package-private constructor. Only classes in this package can create
     * subclasses.
     */
    String sessionID = null;
    
    CmdSession (String sessionID) {
    	this.sessionID = sessionID;
    }
    
    public String getSessionID() {
        return sessionID;
    }
    
    public abstract void accept(CmdSessionVisitor v);

    public abstract String getMyName();
}
