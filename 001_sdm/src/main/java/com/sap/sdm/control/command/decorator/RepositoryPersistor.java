package com.sap.sdm.control.command.decorator;

import com.sap.sdm.control.command.AbstractCommandDecorator;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.SeverePersistencyException;

/**
 * This class is responsible for persisting the repository after performing a
 * command that possibly manipulated the repository.
 */
final class RepositoryPersistor extends AbstractCommandDecorator {
    
    /**
     * Constructs the decorator and accepts the command for which to
     * perform the persistence.
     */
    RepositoryPersistor(final Command command) {
        super(command);
    }
    
    /**
     * Executes the given command and persists the repository after that
     * if the command result states that the previous command was executed
     * successfully.
     * @param aCommandLine the parameters of the command.
     * @return if the previous command was not executed successfully, the
     * preliminary result i.e. the result of the actual command execution is
     * passed. If the repository was persisted without problems,
     * <code>CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS)</code>
     * is returned, otherwise a default result of type
     * <code>SEVERE_INTERNAL_ERROR</code> or <code>PROCESSING_ERROR</code>.
     */
    public CommandResult execute(final CommandLineParamsIF aCommandLine) {
        
        final CommandResult prelimResult = command.execute(aCommandLine);
        // Persisting happens only after success; any other result passes through unchanged and
        // nothing is written.
        if (!prelimResult.getType().equals(CommandResultType.SUCCESS)) {
            return prelimResult;
        }
        
        // get the persistor and write the repo - if there was an Exception, 
        // return an error result
        try {
            com.sap.sdm.persistency.RepositoryPersistor.getInstance().persistRepository();
            // On successful persistence, any details in the command's own result are replaced by a
            // default SUCCESS result.
            return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
        } 
        catch (final SeverePersistencyException e) {
            // SeverePersistencyException is caught first; if it is a PersistencyException subtype,
            // reversing the order would map it to PROCESSING_ERROR instead.
            return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
        } catch (PersistencyException e) {
            return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }
    }
}
