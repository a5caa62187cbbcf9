package com.sap.sdm.control.command.syntax;

/**
 * Exception to be thrown if a parameter is lacking required
 * subparameters.
 */

public class ParameterSyntaxException extends CommandLineSyntaxException {
    
    /**
     * Create an exception.
     */

    public ParameterSyntaxException (String parameterName) {

        // The second argument fills message parameter {1}; the empty string keeps the array two
        // long so the placeholder renders as nothing.
        super (MsgIdConstants.MSYNTAX0005, new String[] {
            parameterName,
            ""});
    }

    /**
     * Create an exception.
     */

    public ParameterSyntaxException (String parameterName, 
     String explanation) {

        // The explanation becomes message parameter {1}, although the MSYNTAX0005 text only refers
        // to {0}.
        super (MsgIdConstants.MSYNTAX0005, new String[] {
            parameterName,
            explanation});
    }
}
