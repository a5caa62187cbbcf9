package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

import java.io.FilenameFilter;

/**
 * Requests contents of a directory with specific file extentions.  <br>
 */
public class CmdDirectoryRequest implements CmdIF
{

    // instance properties
    public static final String NAME = "DirectoryRequest";

    /**
     * Overwritten by the constructor, so the empty default is never seen and null can be passed
     * in.
     */
    private String dir = "";
    /**
     * toXMLString casts this to GenericFilenameFilter, so other filter types cannot be sent.
     */
    private FilenameFilter filter;

    /**
     * Constructs a new command.
     */
    public CmdDirectoryRequest(String dir, FilenameFilter filter)
    {
        // Both values are stored as given, without copying.
        this.dir = dir;
        this.filter = filter;
    }

    /**
     * Returns the name of this command.
     * 
     * @return "DirectoryRequest".
     */
    public String getMyName()
    {
        return NAME;
    }

    /**
     * Returns the directory of the request.
     * 
     * @return the directory.
     */
    public String getDir()
    {
        return dir;
    }

    /**
     * Returns the filter from the request.
     * 
     * @return the filter.
     */
    public FilenameFilter getFilter()
    {
        return filter;
    }
}
