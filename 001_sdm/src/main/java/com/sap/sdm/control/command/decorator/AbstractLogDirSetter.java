package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.LogConfigurationException;

import java.io.File;

/**
 * Abstract super class for the log directory setting decorators.
 * These decorators use this class' final method <code>execute</code>.
 * Implementing subclasses only have to implement
 * <code>determineLogDir</code>, which gets the sdm home
 * directory from the command line parameters via the <code>sdmhome</code> key,
 * and makes a decision which is the log directory 
 */
abstract class AbstractLogDirSetter extends AbstractCommandDecorator
{
    /**
     * Internal constructor. Can be called only within the decorator package.
     *
     * @param command the base <code>Command</code>
     */
    AbstractLogDirSetter(Command command)
    {
        super(command);
    }

    /**
     * Configures logging to the determined log directory.
     * Then delegates to <code>command</code>'s execute method.
     */
    public final CommandResult execute(CommandLineParamsIF params)
    {
        // The value may be null or blank when sdmhome was not given; determineLogDir has to handle
        // that.
        String sdmHomeDirName = params.getParamValue("sdmhome");

        File logDir = determineLogDir(sdmHomeDirName);

        // Logging is configured before the decorated command runs, so that command's output goes
        // to the chosen directory.
        setLogDir(logDir);
        
        return command.execute(params);
    }

    /**
     * Determine the directory, where the log file is supposed to reside.
     *
     * @return the directory determined as the directory which can be considered
     * to be the log directory.
     */
    protected abstract File determineLogDir(String aDirName);
    
    /**
     * Get the current working directory.
     * 
     * @return The current working directory name.
     */
    protected final String getCurrentWorkingDir()
    {
        // The result ends with a separator, so a name appended to it forms a path inside the
        // working directory.
        return System.getProperty("user.dir") + System.getProperty("file.separator");
    }
    
    private void setLogDir(File logDir)
    {
        // A logging failure is only reported on stderr; the command still runs without the
        // configured logging.
        try {
            LogConfiguration logConfig = LogConfiguration.getInstance();
            logConfig.configureLogging(logDir.getAbsolutePath() + System.getProperty("file.separator"));
        } catch (LogConfigurationException e) {
            System.err.println("ERROR: Could not initialize SDM logging and tracing.");
            System.err.println("Error message: " + e.getMessage());
        }
    }
}
