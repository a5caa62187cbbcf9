/*
 * Lists the versions of installed components held in the repository, optionally narrowed by the
 * componentname parameter. When componentlistfile names a file, the output stream is opened on it
 * with autoflush; otherwise, or if the file cannot be opened, a null stream is passed on.
 * InstalledComponentsLister does the listing and produces the CommandResult that is returned
 * unchanged.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.InstalledComponentsLister;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * This command writes a list of versions of installed components held with the 
 * Repository.
 */
final class ListInstalledComponents extends ConcreteCommand {
	
    private final static LoggerWrapper log = LoggerWrapper.getWrapper();

    /**
     * Constructs the command
     */
    public ListInstalledComponents() {
    }
    
    /** {@inheritDoc} */
    public Command buildCompleteCommand() {
        Command decoCmd = this;
        decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly( decoCmd );

        decoCmd = DecoratorFactory.addSDMInitializer( decoCmd );
        decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter( decoCmd );
        decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
        decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
    
        return decoCmd;
    }

    /** {@inheritDoc} */
    public CommandResult execute( CommandLineParamsIF params ) {
        // May be null when no component name is given; it is passed to the lister as is.
        String toBeSearched = params.getParamValue( "componentname" );
        String listfile = params.getParamValue( "componentlistfile" );
        PrintStream ps = null;
        try {
            // ps stays null when no list file is given; FileOutputStream replaces the content of
            // an existing file.
            if (null != listfile) 
               ps = new PrintStream(new FileOutputStream(listfile), true);
        }
        catch (FileNotFoundException e) {
            // The failure is only a warning, so the command goes on and hands a null stream to the
            // lister.
            log.warning("WARNING: Could not create PrintStream to file \""
                    +listfile+"\". Writing the list of components to stdout instead.");
        }
        
        // The lister receives either the file stream or null and decides where output goes; its
        // result is this command's result.
        InstalledComponentsLister lister = new InstalledComponentsLister(ps);
        return  lister.list(toBeSearched);
    }
}
