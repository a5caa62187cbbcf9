package com.sap.sdm.is.cs.shutdown.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

//Class to hold Request for System Shutdown
public class CmdShutDownRequest
    implements CmdIF
{

    //---> Static variables
    /** the command name */
    public final static String NAME = "ShutDownRequest";

    //---> Instance variables
    private String password = null;
    /**
     * When true, the server shuts down even with open sessions.
     */
    private boolean force = false;

    /** Construct a CmdShutDownRequest with specified password */
    public CmdShutDownRequest( String password, boolean force )
    {
        // A null password is allowed; the XML form then leaves out the "p" attribute. The server
        // only logs that a password was given.
        this.password = password;
        this.force = force;
    }

    /** @return the name of the command */
    public String getMyName()
    {
        return NAME;
    }

    /** returns password */
    public String getPassword()
    {
        return this.password;
    }

    /** true, if server should be shut down even if sessions are active */
    public boolean isForce()
    {
        return this.force;
    }
}
