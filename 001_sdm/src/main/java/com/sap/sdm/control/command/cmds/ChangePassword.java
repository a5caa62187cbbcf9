/*
 * Replaces the stored SDM password: execute hashes the newpassword parameter, writes the hash into
 * the repository configuration and persists the repository right away. An old password given
 * through the password parameter is only logged as ignored. Unlike AddSubstVars, the decorator
 * chain has no repository persistor; execute persists on its own.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.LoggerWrapper;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SeverePersistencyException;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;

/**
 * Command to change password of sdm.
 */
public class ChangePassword extends ConcreteCommand {

    private static final LoggerWrapper log = LoggerWrapper.getWrapper();

    /*
     * (non-Javadoc)
     * @see com.sap.sdm.control.command.ConcreteCommand#buildCompleteCommand()
     */
    public Command buildCompleteCommand() {
        Command decoCmd = this;
        decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
        decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
        decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
        decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
        decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
        decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);

        return decoCmd;
    }

    /*
     * (non-Javadoc)
     * @see com.sap.sdm.control.command.Command#execute(com.sap.sdm.control.command.syntax.CommandLineParamsIF)
     */
    public CommandResult execute(final CommandLineParamsIF params) {

        // the old password is not checked -> ignore the entered data
        if (params.getParamValue("password") != null) {
            log.info("Old password has been supplied using parameter 'password'. Value will be ignored.");
        }

        // A missing new password is treated as an internal error rather than a syntax error, and
        // nothing in the repository changes.
        final String newPassword = params.getParamValue("newpassword");
        if (null == newPassword) {
            log.error("Internal Error: Value for 'newpassword' is null.");
            return (CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR));
        }

        final SecurityFactory secFac = SecurityFactory.getInstance();

        // Only the SHA string produced by the security factory is stored; the clear-text password
        // is not written to the configuration.
        final String2SHA hashedNewPwd2SHA = secFac.createHashedString(newPassword);
        final String hashedNewPassword = hashedNewPwd2SHA.getSHAString();

        // set newpassword to repository
        final RepositoryConfiguration repoConfig = RepositoryManager.getInstance().getRepository()
                .getRepositoryConfiguration();
        // The in-memory configuration holds the new hash from here on, even if persisting below
        // fails.
        repoConfig.setHashedPassword(hashedNewPassword);

        // store repository
        CommandResult result;
        try {
            RepositoryPersistor.getInstance().persistRepository();
            log.info("Password changed.");
            result = (CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS));
        } catch (SeverePersistencyException e) {
            log.fatal(new StringBuffer("Error while storing new password: ").append(e.getMessage()).toString());
            result = (CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR));
        } catch (PersistencyException e) {
            log.error(new StringBuffer("Error while storing new password: ").append(e.getMessage()).toString());
            result = (CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR));
        }
        return result;
    }
}
