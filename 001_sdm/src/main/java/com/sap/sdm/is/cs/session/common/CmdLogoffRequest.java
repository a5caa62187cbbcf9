/*
 * A logoff request command with no fields. Only its name "LogoffRequest" identifies it.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdLogoffRequest implements CmdIF {
    
    public static final String NAME = "LogoffRequest";
        
    public CmdLogoffRequest () {
    }
    
    public String getMyName() {
        return NAME;
    }
    
}
