/*
 * Adds substitution variable definitions read from an XML file to the repository's public SubstVar
 * container. buildCompleteCommand wraps the command in a chain of decorators. execute checks the
 * addmode parameter and reads the file. It then either adds only names the repository lacks
 * (strict) or replaces same-named entries (replace_existing). In both modes the container is told
 * of changes only after every add has succeeded.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.SubstVarFileReader;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

import java.io.File;

/**
 * Concrete command for adding new substvar definitions.
 * 
 */
public class AddSubstVars extends ConcreteCommand {
    private static final Logger log = Logger.getLogger();

    /**
     * The two values accepted for the addmode parameter; any other value makes execute return
     * SYNTAX_ERROR.
     */
    private static final String ADDMODE_STRICT = "strict";
    private static final String ADDMODE_REPLACE_EXISTING = "replace_existing";

    /*
     * (non-Javadoc)
     * @see com.sap.sdm.control.command.ConcreteCommand#buildCompleteCommand()
     */
    public Command buildCompleteCommand() {
        // Each DecoratorFactory call receives the command built so far and its result replaces it,
        // so the order of these calls fixes how the decorators nest around this command.
        Command decoCmd = this;
        decoCmd = DecoratorFactory.addRepositoryPersistor(decoCmd);
        decoCmd = DecoratorFactory.addAssureStandaloneMode(decoCmd);
        decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly(decoCmd);
        decoCmd = DecoratorFactory.addSDMInitializer(decoCmd);
        decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
        decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);

        decoCmd = DecoratorFactory.addDefaultLoggingDecorators(decoCmd);

        return decoCmd;
    }

    public CommandResult execute(final CommandLineParamsIF params) {

        log.info("Start to add definitions of SubstVars.");

        // determine parameters of concrete command instance
        final String substVarFileName = params.getParamValue("substvarfile");

        // When addmode is not given, the parameter's declared default is used, and the check below
        // still applies to that default.
        String addMode = params.getParamValue("addmode");
        if (addMode == null) {
            addMode = params.getParamDefaultValue("addmode");
        }
        if (!(addMode.equals(ADDMODE_STRICT) || addMode.equals(ADDMODE_REPLACE_EXISTING))) {
            log.error(new StringBuffer("Unknown addmode \"").append(addMode).append(
                    "\" - allowed values are: \"strict\" and \"replace_existing\"").toString());
            return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
        }
        log.info(new StringBuffer("Used addmode=\"").append(addMode).append("\"").toString());

        // read substvar file
        log.info(new StringBuffer("Reading substvarfile \"").append(substVarFileName).append("\".").toString());
        final File substVarFile = new File(substVarFileName);
        // The reader returns null when the file yields no parameter container; that becomes
        // PROCESSING_ERROR before the repository is touched.
        final DynSizeParamContainer newSubstVars = SubstVarFileReader.getInstance().readXMLFile(substVarFile);
        if (newSubstVars == null) {
            log.error("Could not add definitions of SubstVars.");
            return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
        }
        final Param[] newParams = newSubstVars.getParams();
        log.info(new StringBuffer("Read definition for ").append(newParams.length).append(
                " SubstVars out of substvarfile.").toString());

        // The repository comes from the RepositoryManager singleton, and all changes go into its
        // public SubstVar container.
        final Repository repo = RepositoryManager.getInstance().getRepository();
        final DynSizeParamContainer repoCont = repo.getPublicSubstVarContainer();

        boolean errorOccurred = false;
        // check preconditions for the strict addMode
        if (addMode.equals(ADDMODE_STRICT)) {
            // Every conflicting name is logged before failing, so a file with three variables of
            // which two already exist reports both and adds none.
            for (int i = 0; i < newParams.length; i++) {

                // do not add subst vars already available with the repository
                if (repoCont.getParamByName(newParams[i].getName()) != null) {
                    log
                            .error(new StringBuffer("Cannot add SubstVar with name \"").append(newParams[i].getName())
                                    .append(
                                            "\" since a SubstVar with this name is already available with the SDM Repository.")
                                    .toString());

                    errorOccurred = true;
                }
            }
            if (errorOccurred) {
                return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
            }

            // now perform the update
            log.info("All SubstVars to be added are not known with the SDM Repository yet");

            int addCount = 0;
            try {
                for (int i = 0; i < newParams.length; i++) {
                    log.info(new StringBuffer("Adding SubstVar \"").append(newParams[i].getName()).append(
                            "\" to the SDM Repository").toString());
                    repoCont.addParam(newParams[i]);
                    addCount++;
                }
            } catch (IllegalArgumentException e) {
                log.error(e.getMessage());
                return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
            }
            repoCont.notifyOfChanges();

            log.info(new StringBuffer("Added ").append(addCount).append(" SubstVars to the SDM Repository successfully.")
                    .toString());
            return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
        }
        // addMode equals REPLACE_EXISTING
        else if (addMode.equals(ADDMODE_REPLACE_EXISTING)) {

            int replaceCount = 0;
            int addCount = 0;
            boolean replaced = false;
            try {
                for (int i = 0; i < newParams.length; i++) {
                    replaced = false;
                    // removeParamByName reports whether a same-named entry existed, which decides
                    // whether this entry counts as replaced or added; for example a file with A
                    // and B, where only A is in the repository, gives replaceCount 1 and addCount
                    // 1.
                    if (repoCont.removeParamByName(newParams[i].getName())) {
                        replaceCount++;
                        log.info(new StringBuffer("Replacing SubstVar \"").append(newParams[i].getName()).append(
                                "\" to the SDM Repository").toString());
                        replaced = true;
                    }
                    // Added in either case, after any old entry of that name has been removed.
                    repoCont.addParam(newParams[i]); // definitely add this param
                    if (!replaced) {
                        log.info(new StringBuffer("Adding SubstVar \"").append(newParams[i].getName()).append(
                                "\" to the SDM Repository").toString());
                        addCount++;
                    }
                }
            } catch (IllegalArgumentException e) {
                log.error(e.getMessage());
                return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
            }
            repoCont.notifyOfChanges();

            log.info(new StringBuffer("Replaced ").append(replaceCount).append(
                    " SubstVars with the SDM Repository successfully.").toString());
            log.info(new StringBuffer("Added ").append(addCount).append(" SubstVars to the SDM Repository successfully.")
                    .toString());
            return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
        }
        // if reached here, then control flow has entered an illegal if branch
        final String fatalText = "Entered illegal if branch.";
        log.fatal(fatalText);
        throw new IllegalStateException(fatalText);
    }
}
