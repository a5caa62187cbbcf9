package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.util.FileExtension;

import java.io.File;
import java.io.FilenameFilter;

/**
 * FilenameFilter to get files for the file system tree if they have the passed extension
 * 
 *
 */
public class
GenericFilenameFilter
    implements FilenameFilter
{
    private String[] extensions;

    public GenericFilenameFilter(String[] extensions)
    {
        this.extensions = extensions;
    }

    /**
     * @param dir as File
     * @param name as String
     * @return boolean as boolean is true if the file is accepted, false otherwise
     */
    public boolean accept(File dir, String name)
    {
        // A null or empty extension list accepts every entry.
        if (extensions == null || extensions.length == 0)
            return true;

        File dummyFile = new File(dir, name);

        // Directories always pass, so recursion can reach matching files in subfolders.
        if (dummyFile != null)
            if (dummyFile.isDirectory())
                return true;

        String extension = FileExtension.getExtension(name);

        boolean isOneOfAccepted = false;

        if (extension != null)
        {
            for (int ctr = 0; ctr < extensions.length; ctr ++)
            {
                // Comparison is exact and case-sensitive. A name with no extension matches
                // nothing.
                if (extension.equals(extensions[ctr]))
                {
                    isOneOfAccepted = true;
                    break;
                }
            }
        }

        return isOneOfAccepted;
    }

    public String[] getFilteredExtensions()
    {
        return extensions;
    }
}
