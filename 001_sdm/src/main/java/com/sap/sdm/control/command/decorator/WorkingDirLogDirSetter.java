package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.Command;

import java.io.File;

/**
 * This class is responsible of determining the log dir in the context of the
 * CommandDecorators decorating the actual command execution. The log dir
 * is the current working dir.
 */
final class WorkingDirLogDirSetter extends AbstractLogDirSetter {
    
    /**
     * Constructs the decorator and accepts the command for which to
     * set the log dir.
     */
    WorkingDirLogDirSetter(final Command command) {
        super(command);
    }
    
    /**
     * Constructs the log dir path from the working dir; the given dir
     * name is not used.
     */
    protected File determineLogDir(final String aDirName) {
        // The aDirName argument is ignored; logs always go to the current working directory.
        return new File(getCurrentWorkingDir());
    }
}
