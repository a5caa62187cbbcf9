package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;

/**
 * This class checks if the parameter syntaxcheck was set by the command-line.
 * If it was really set, there is no further processing of the 
 * command and the parameter is just verified for syntactical correctness.
 */
final class SyntaxChecker extends AbstractCommandDecorator {

    /**
     * Constructs the decorator and accepts the command for which to
     * perform the syntax verification.
     */
    SyntaxChecker(final Command command) {
        super(command);
    }
    
    /**
     * After the command-line parameters have been parsed successfully, it is 
     * checked whether the parameter syntaxcheck was set by the command-line.
     * If it was found, the command is not executed. If not,
     * the next decorator in the chain is called to further process the given
     * command line.
     * @param aCommandLine the parameters of the command.
     * @return If the syntaxcheck parameter was set, it returns
     * <code>CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS)</code>.
     * If no syntaxcheck parameter was set, it returns the result of the next
     * command in the decorator chain.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        final String syntaxCheckValue = aCommandLine.getParamValue("syntaxcheck");
        // Boolean parsing treats only a case-insensitive "true" as set; null, empty or any other
        // value runs the command normally.
        final boolean syntaxcheckSet = new Boolean(syntaxCheckValue).booleanValue();
        if (syntaxcheckSet) {
            final String text = "Command syntax successfully checked. Command will not be executed.";
            System.out.println(text);
            // A syntax check returns SUCCESS without calling the wrapped command, so decorators
            // further down the chain do no work.
            final CommandResult result = CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
            System.out.println(result);
            return result;
        }
        return command.execute(aCommandLine);
    }
}
