package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Carries the name and the text lines of a file. <br>
 */
public class CmdFileData implements CmdIF
{
    // the properties for the actual commands.
    public static final String NAME = "FileData";

    /**
     * May be null; the XMLizer then writes neither the name nor the lines.
     */
    private String fileName = null;
    /**
     * The constructor replaces this list, so a null textLines argument makes getFileLines throw
     * NullPointerException.
     */
    private List fileTextLines = new ArrayList();

    /**
     * Creates a new command from given data.
     */
    public CmdFileData(String name, List textLines)
    {
        this.fileName = name;
        this.fileTextLines = textLines;
    }

    /**
     * @return the command name.
     */
    public String getMyName()
    {
        return NAME;
    }

    /**
     * @return the fileName.
     */
    public String getFileName()
    {
        return this.fileName;
    }

    /**
     * @return the fileText, or null if there are no lines.
     */
    public String getFileText()
    {
        // An empty list is reported as null, not as "".
        if (this.fileTextLines == null
                || !this.fileTextLines.iterator().hasNext())
        {
            return null;
        }
        StringBuffer fileText = new StringBuffer();

        Iterator it = this.fileTextLines.iterator();
        while (it.hasNext())
        {
            fileText.append((String)it.next());
            // Every line gets a trailing newline, e.g. ["a","b"] gives "a\nb\n".
            fileText.append("\n");
        }
        return fileText.toString();
    }

    /**
     * @return the fileTextLines.
     */
    public Iterator getFileLines()
    {
        return this.fileTextLines.iterator();
    }
}
