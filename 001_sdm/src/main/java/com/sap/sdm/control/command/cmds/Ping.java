/*
 * Asks an SDM server whether it is alive and, when a password is given, authenticates against it.
 * execute reads the GUI port, host name and password from the parameters, hashes the password,
 * hands all three to an AliveChecker, and turns the integer code that comes back into a
 * CommandResult through getCommandResult.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;

public class Ping extends ConcreteCommand
{
    protected static final LoggerWrapper log = LoggerWrapper.getWrapper();

    public Command buildCompleteCommand()
    {
        Command decoCmd=this;

        decoCmd=DecoratorFactory.addGlobalParamEvaluator(decoCmd);

        decoCmd=DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);

        decoCmd=DecoratorFactory.addExitPostProcessor(decoCmd);

        decoCmd=DecoratorFactory.addDefaultLoggingDecorators(decoCmd);

        decoCmd=DecoratorFactory.addClientComponentInitializer(decoCmd);

        return decoCmd;
    }

    public CommandResult execute(CommandLineParamsIF params)
    {
        // The port parameter must be a decimal integer. A missing or non-numeric value makes
        // parseInt throw NumberFormatException before any connection is tried.
        int port  = Integer.parseInt(params.getParamValue("sdmguiport"));
        String host = params.getParamValue("sdmhostname");

        String password = params.getParamValue("password");
        // Only the hash goes to the server. A null password stays null and is passed to the
        // checker as null.
        String hashedPassword = getHashedPassword(password);

        AliveChecker ac = AliveCheckerFactory.getInstance().createAliveChecker();

        log.info("Sending \"ping\" command to the SDM server...");
        int acResult = ac.doCheckAndAuthenticate(host, port, hashedPassword, true);

        return getCommandResult(acResult);
    }


    /**
     * Maps the alive-check code to a result. Codes 1 and 5 are success. Code 6 (wrong password)
     * gives PROCESSING_ERROR with identifier 1, and codes 2 and 3 both give identifier 2. Code 4
     * gives a plain PROCESSING_ERROR, and any other code is a SEVERE_INTERNAL_ERROR. For example,
     * code 3, an unknown server on the port, yields the same identifier 2 as a stopped server, so
     * callers cannot tell them apart by identifier.
     */
    private CommandResult getCommandResult(int aliveCheckerResult ){


        // 5: running and authenticated, 1: running
        if (aliveCheckerResult == 5 || aliveCheckerResult == 1) {
            log.info("SDM server is running.");

            // Only code 5 logs the authentication message. Code 1 reports a running server with no
            // authentication success.
            if (aliveCheckerResult == 5)
                log.info("Authentication has finished successfully.");

            return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
        }

        else if (aliveCheckerResult == 6) {
            log.error("SDM server is running, but authentication failed because of wrong password.");
            return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 1);
        }

        else if (aliveCheckerResult == 2) {
            log.error("SDM server is not running.");
            return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 2);
        }

        else if (aliveCheckerResult == 3) {
            log.error("SDM server is not running. The specified port is used by unknown server.");
            return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 2);
        }

        else if (aliveCheckerResult == 4) {
            log.error("SDM server is running in monolithic mode. Ping cannot be accepted.");
            return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }

        else {
            log.fatal("Internal error: ping command has returned a result with unknown type \""
                + aliveCheckerResult + "\".");
            return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
        }
    }

    private String getHashedPassword(String password)
    {
        String hashedPassword = password;
        if(password != null){
            String2SHA string2SHA = SecurityFactory.getInstance().createHashedString(password);
            hashedPassword = string2SHA.getSHAString();
        }
        return hashedPassword;
    }

}
