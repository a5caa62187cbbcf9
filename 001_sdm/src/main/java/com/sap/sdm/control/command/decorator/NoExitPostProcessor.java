package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.cmds.InternalFlag;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * This class is responsible of printing the command
 * result to stdout and on to the appropriate logs. It also
 * diverts the console logging to new PrintStreams.
 */
final class NoExitPostProcessor extends AbstractCommandDecorator {
    private static final Logger log = Logger.getLogger();
    private static final Trace trace = Trace.getTrace(NoExitPostProcessor.class);

    /**
     * Constructs the decorator and accepts the command for which to
     * perform the post processing.
     */
    NoExitPostProcessor(final Command command) {
        super(command);
    }
    
    /**
     * Executes the given command and print the result to System.out or
     * System.err accordingly. If there were no errors this processor
     * will redirect the console logs, otherwise it exits the VM.
     * @param aCommandLine the parameters of the command.
     * @return the result of the executed command.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        final CommandResult result = command.execute(aCommandLine);
        
        // print 
        final String exitText;
        if (result.getType().equals(CommandResultType.SUCCESS)) {
            exitText = "SDM started successfully.";
            System.out.println(exitText);
            log.info(exitText);
            // Output is redirected only on success and only when the internal flag is not set;
            // internal runs keep the console streams.
            if (!InternalFlag.isInternal()) {
                redirectOutput(aCommandLine);
            }
        } else {
            exitText = "Could not start SDM. " + result;
            System.err.println(exitText);
            log.error(exitText);
            
            // On failure the VM ends here with the result's exit code, so the return below is
            // reached only on success.
            System.exit(result.getAsInt());
        }
        
        return result;
    }

    /**
     * Redirect the console out stream and the err stream to the appropriate files.
     */
    private void redirectOutput( final CommandLineParamsIF aCommandLine ) {
        String sdmHome = aCommandLine.getParamValue("sdmhome");
        // A null, empty or blank sdmhome falls back to the working directory.
        if ( null == sdmHome || sdmHome.trim().equals("") ) {
            sdmHome = System.getProperty( "user.dir" );
        }
        final File sdmHomeLocation = new File( sdmHome );
        final File sdmLogDir = new File( sdmHomeLocation, "log" );
        // Files are named per command, e.g. command "startserver" gives log/sdm_startserver.out
        // and log/sdm_startserver.err under the home.
        final File outputFile = new File( sdmLogDir, "sdm_"+aCommandLine.getCommandName()+".out" );
        final File errFile = new File( sdmLogDir, "sdm_"+aCommandLine.getCommandName()+".err" );
        PrintStream outPrintstream = null;
        PrintStream errPrintstream = null;
        try {
            outPrintstream = new PrintStream(new FileOutputStream( outputFile ));
            errPrintstream = new PrintStream(new FileOutputStream( errFile ));
            // This announcement is printed before the switch, so it still reaches the original
            // console.
            System.out.println( "Redirecting output to the two files \""
                +outputFile.getAbsolutePath()+"\" and \""
                +errFile.getAbsolutePath()+"\""
                +" respectively." );
            System.setOut( outPrintstream );
            System.setErr( errPrintstream );
        } catch (FileNotFoundException e) {
            // In case of any error just leave the standard streams there were.
        } 
    }

}
