package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * This command requests the contents of a file from the server. <br>
 */
public class CmdFileRequest implements CmdIF
{
    // the properties for the actual commands.
    public static final String NAME = "FileRequest";

    /**
     * Sent as given; the absolute flag says how it is meant to be resolved.
     */
    private String fileName = null;
    /**
     * Tells whether fileName is an absolute path rather than a relative one.
     */
    private boolean absoluteFileName = false;

    /**
     * Constructs a new command.
     */
    public CmdFileRequest(String fileName, boolean absolute)
    {
        // Both values are stored as given.
        this.fileName = fileName;
        this.absoluteFileName = absolute;
    }

    /**
     * Gets the name of this command.
     * 
     * @return "FileRequest".
     */
    public String getMyName()
    {
        return NAME;
    }

    /**
     * Returns the name of the file that is requested.
     */
    public String getFileName()
    {
        return this.fileName;
    }

    /**
     * Is the filename absolute?
     */
    public boolean isAbsoluteFileName()
    {
        return this.absoluteFileName;
    }
}
