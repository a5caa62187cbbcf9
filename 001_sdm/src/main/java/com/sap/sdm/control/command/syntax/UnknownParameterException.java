package com.sap.sdm.control.command.syntax;

/**
 * An exception to be thrown if a parameter is unknown.
 */

public class UnknownParameterException extends CommandLineSyntaxException {
    
    /**
     * Create an exception.
     */

    public UnknownParameterException (String commandName, 
     String parameterName) {
        // The order matters: the MSYNTAX0002 text puts {0} as the command and {1} as the
        // parameter.
        super (MsgIdConstants.MSYNTAX0002, new String[] {
                    commandName,
                    parameterName});
    }
}
