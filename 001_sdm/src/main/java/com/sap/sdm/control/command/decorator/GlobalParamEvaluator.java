package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.util.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class is responsible for evaluating the command line parameters sdmhome,
 * sdmguiport and sdmhostname which are allowed for each command.
 */
final class GlobalParamEvaluator extends AbstractCommandDecorator {
    private static final Logger log = Logger.getLogger();

    /**
     * Constructs the decorator and accepts the command for which to
     * evaluate the global parameters.
     */
    GlobalParamEvaluator(final Command command) {
        super(command);
    }
    
    /**
     * Method evaluating global parameters and afterwards executes the given command.
     * @param aCommandLine the parameters of the command.
     * @return If evaluating the parameters sdmhome, sdmguiport or sdmhostname
     * led to an error the result type SYNTAX_ERROR is returned, otherwise the
     * result of the executed command.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        try {
            // Any failure in the global parameters stops the chain before the wrapped command
            // runs.
            evaluateGlobalParams(aCommandLine);
        }
        catch (EvaluationException e) {
            log.error(e.getMessage());
            // The detailed cause is only logged; the caller just sees a default SYNTAX_ERROR
            // result.
            return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
        }
        return command.execute(aCommandLine);
    }

    /**
     * Method successively evaluating the parameters sdmhome, sdmguiport and 
     * sdmhostname. If an error occured, an EvaluationException is thrown.
     */
    private void evaluateGlobalParams(final CommandLineParamsIF aCommandLine)
                                                      throws EvaluationException {
        // Order matters: sdmhome is applied to SDMMain before the port is checked, so a bad
        // sdmguiport still leaves the new home set.
        evaluateSDMHome(aCommandLine);
        evaluateSDMGuiPort(aCommandLine);
        evaluateSDMHostName(aCommandLine);
    }

    /**
     * Method checking whether a valid value for sdmhome was assigned by the
     * user. If so, it is set as SDM home in SDMMain.
     */
    private void evaluateSDMHome(final CommandLineParamsIF aCommandLine) 
                                            throws EvaluationException {
        final String sdmHome = aCommandLine.getParamValue("sdmhome");  
        // A missing sdmhome parameter leaves the SDM home in SDMMain unchanged.
        if (sdmHome != null) {
            final URL urlHome;
            try {
                urlHome = new URL("file",
                                  "localhost",
                                  sdmHome);
            } 
            catch (final MalformedURLException e) {
                throw new EvaluationException(this, 
                                              "sdmhome",
                                              sdmHome,
                                              e);
            }
            // Reached only when the URL could be built.
            SDMMain.setSDMHOME(urlHome);
        }                                                
    }
    
    /**
     * Method checking whether a valid value for sdmguiport was assigned by the
     * user.
     */
    private void evaluateSDMGuiPort(final CommandLineParamsIF aCommandLine) 
                                                throws EvaluationException {
        // evaluate sdmguiport 
        final String sdmGuiPortS = aCommandLine.getParamValue("sdmguiport");
       
        if (sdmGuiPortS != null) {
            // The parsed port is not stored or range-checked; only numeric syntax is enforced, so
            // "-5" passes while "abc" or "" fails.
            int sdmGuiPortI = -1;
            try {
                sdmGuiPortI = Integer.parseInt(sdmGuiPortS);
            } 
            catch (final NumberFormatException e) {
                throw new EvaluationException(this, "sdmguiport", sdmGuiPortS, e);
           }
        }
    }
    
    /**
     * Method reading the parameter sdmhostname; its value is not validated.
     */
    private void evaluateSDMHostName(final CommandLineParamsIF aCommandLine) 
                                                            throws EvaluationException {        
        // The value is read but discarded, so this step can never raise an EvaluationException.
        aCommandLine.getParamValue("sdmhostname");
    }
    
    /**
     * This class represents a evaluation exception. The class contains the
     * actual evaluation exception that provides the reason of why the given
     * value could not be assigned to the given parameter.
     */
   private static class EvaluationException extends Exception {

        private final String paramName;
        private final String paramValue;
        private final Exception exc;
        private final GlobalParamEvaluator owner;
        
        //-----------------------------------------------
        //  Constructors
        //-----------------------------------------------
       
        /**
         * Constructs an EvaluationException.
         */
        EvaluationException(final GlobalParamEvaluator owner,
                                        final String paramName,
                                        final String paramValue,
                                        final Exception e) {
            this.owner = owner;
            this.exc = e;
            this.paramName = paramName;
            this.paramValue = paramValue;
        }

        //-----------------------------------------------
        //  Public methods
        //-----------------------------------------------
        
        /**
         * Method returning a message containing information about the parameter
         * which could not be applied.
         */
        public String getMessage() {
            // Example: "Error while evaluating parameter sdmguiport with value abc: " followed by
            // the cause's message.
            return "Error while evaluating parameter " + paramName + " with value "
                         + paramValue + ": " + exc.getMessage();
        }
    }
}
