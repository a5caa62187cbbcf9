package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.Command;

import java.io.File;

/**
 * Decorator to set the log directory according to default strategy.
 * First strategy: the SDM_HOME param.
 * Second strategy: the current working directory.
 */
final class DefaultLogDirSetter extends AbstractLogDirSetter
{
    /**
     * Internal constructor. Can be called only within the decorator package.
     *
     * @param aCommand the base <code>Command</code>
     */
    DefaultLogDirSetter(Command aCommand)
    {
        super(aCommand);
    }

    /**
     * Determine the directory, where the log directory is assumed to be, according to the strategy.
     *
     * @return a directory which can be considered
     * to be the log directory according to the default strategy.
     */
    protected File determineLogDir(String aDirName)
    {
        String candidateDirName;
        // A blank sdmhome value is treated like a missing one.
        if (null != aDirName && !aDirName.trim().equals(""))
        {
            candidateDirName = aDirName;
        }
        else
        {
            candidateDirName = getCurrentWorkingDir();
        }
        // The working directory already ends with a separator, so this gives a doubled separator,
        // which File normalises away.
        candidateDirName += System.getProperty("file.separator") + "log";
        File file = new File(candidateDirName);
        
        if (file.exists() && file.isDirectory())
        {
            return file;
        }
        
        // If no log subdirectory exists, the log goes into the working directory itself, not into
        // sdmhome.
        return new File(getCurrentWorkingDir());
    }
}
