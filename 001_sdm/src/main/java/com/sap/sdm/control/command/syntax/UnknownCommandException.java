package com.sap.sdm.control.command.syntax;

/**
 * An exception to be thrown if a command is unknown.
 */

public class UnknownCommandException extends CommandLineSyntaxException {
    
    /**
     * Create an exception.
     */

    public UnknownCommandException (final String commandName) {
        // An empty second element makes placeholder {1} render as nothing, so the message ends
        // right after the quoted command name.
        super (MsgIdConstants.MSYNTAX0001, new String[] {commandName, ""});
    }

    /**
     * Create an exception with additional explanation.
     */
    public UnknownCommandException (final String commandName, 
     final String additionalExplanation) {
        // The additional explanation is appended directly after the quoted command name through
        // placeholder {1}, so it should carry its own leading separator.
        super (MsgIdConstants.MSYNTAX0001, new String[] {
            commandName, 
            additionalExplanation});
    }
}
