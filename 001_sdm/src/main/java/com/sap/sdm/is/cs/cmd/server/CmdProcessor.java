package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * The CmdProcessor has to be implemented one for each type of commando sent
 * from client side. Only one response per request is returned.
 * 
 * 
 */
public abstract interface CmdProcessor
    {
    /**
     * Will process the command a returns a command.
     * 
     * @param command the request
     * @return Returns the response
     */
    public abstract CmdIF process (CmdIF command);
    }
