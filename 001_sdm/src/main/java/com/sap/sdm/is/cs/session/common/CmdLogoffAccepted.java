/*
 * A command that carries no data beyond its fixed name "LogoffAccepted".
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdLogoffAccepted implements CmdIF {

    public static final String NAME = "LogoffAccepted";


    public String getMyName() {
        return NAME;
    }
}
