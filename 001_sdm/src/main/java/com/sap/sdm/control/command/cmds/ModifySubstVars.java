/*
 * Changes the display names and values of SubstVars already in the repository's public SubstVar
 * container, using definitions read from the file named by substvarfile. It runs in three passes
 * over the read entries: every name must exist in the container, and every supplied value must be
 * valid for the existing param's type. Only if both checks pass are entries replaced. Because
 * every check finishes before anything is changed, one bad entry leaves the whole container
 * untouched. Each replacement keeps the old type, name and hidden flag. The container is notified
 * once, after all replacements.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.ParamPart;
import com.sap.sdm.control.command.cmds.common.ParamPartContainer;
import com.sap.sdm.control.command.cmds.common.SubstVarFileReader;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

import java.io.File;

/**
 * This command modifies the definitions of SubstVars already known with the
 * Repository, as read from a substvarfile.
 */
public class ModifySubstVars extends ConcreteCommand {

    private static final Logger log = Logger.getLogger() ;


    /**
     * Default Constructor
     */
    public ModifySubstVars() { 
    }

    
    /**
     * {@inheritDoc}
     */
    public Command buildCompleteCommand() {
        // This chain both checks standalone mode and adds a repository persistor next to this
        // command, since execute changes the repository but does not save it itself.
        Command decoCmd = this;

        decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd ) ;
        decoCmd = DecoratorFactory.addRepositoryPersistor( decoCmd ) ;

        decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly( decoCmd );

        decoCmd = DecoratorFactory.addSDMInitializer( decoCmd );
        decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
        decoCmd = DecoratorFactory.addSdmHomeLibDirSetter( decoCmd );
        decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
        decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
        
        return decoCmd ;
    }


    /**
     * {@inheritDoc}
     */
    public CommandResult execute( CommandLineParamsIF params ) {
        log.info( "Start to modify definitions of SubstVars." );

        String substVarFileName = params.getParamValue( "substvarfile" );
        log.info( "Reading substvarfile \"" + substVarFileName + "\"." );
        File substVarFile = new File( substVarFileName );

        ParamPartContainer newSubstVars = SubstVarFileReader.getInstance().readXMLFileForParamPartContainer( substVarFile );
        // The reader signals failure by returning null, so no further detail is logged here.
        if ( newSubstVars == null ) {
            log.error( "Could not modify definitions of SubstVars." );
            return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
        }
        
        ParamPart[] newParamParts = newSubstVars.getParamParts();

        log.info( "Read definition for " + newParamParts.length + " SubstVars out of substvarfile." );

        // first check
        //   - if the SubstVars to be modified are known with the SDM Repository already
        Repository repo = RepositoryManager.getInstance().getRepository();
        DynSizeParamContainer repoCont = repo.getPublicSubstVarContainer();
        
        boolean errorOccurred = false;
        // The loop does not stop at the first unknown name, so every unknown SubstVar is logged
        // before the command fails; for example, with entries "A" known and "B" unknown, only "B"
        // is reported, and nothing is changed.
        for (int i=0; i<newParamParts.length; i++) {
            if ( repoCont.getParamByName( newParamParts[i].getName() ) != null ) continue;
            log.error( "Cannot modify SubstVar with name \"" + newParamParts[i].getName() + "\"" + " because a Param with this name is not available with the SDM Repository." );
            errorOccurred = true;
        }
        if (errorOccurred) {
            return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );            
        }
            
        log.info( "All SubstVars to be modified are known with the SDM Repository already." );
        
        // second check
        //   - if the new SubstVars are of valid type
        for (int i=0; i<newParamParts.length; i++) {
            // An entry without a value can only change the display name, so it has no type to
            // check.
            if ( newParamParts[i].getValueAsString() != null ) {   // only if a value is provided we have something to check...
                // Never null here, because the first pass already returned if any name was missing
                // from the container.
                Param repoParam = repoCont.getParamByName( newParamParts[i].getName() );
                if ( repoParam.isValidStringRep( newParamParts[i].getValueAsString() ) == false ) {
                    log.error( "Param \"" + repoParam.getName() + "\": type " + "\"" + repoParam.getType().toString() + "\"" + " doesn't match value \"" + newParamParts[i].getValueAsString() + "\"" );
                    errorOccurred = true;
                }
            }
        }
        if (errorOccurred) {
            return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );            
        }        

        log.info( "All values match to the types of the SubstVars to be modified." );        
        
        RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();
        Param oldRepoParam = null;
        Param newRepoParam = null;
        
        int paramsEditCnt = 0;
        for (int i=0; i<newParamParts.length; i++) {
            // When the file names the same SubstVar twice, the second pass finds the param the
            // first pass added, so fields the second entry omits keep the first entry's values.
            oldRepoParam = repoCont.getParamByName( newParamParts[i].getName() );

            // A missing display name keeps the old one; type, name and hidden flag always come
            // from the existing param.
            if ( newParamParts[i].getDisplayName() == null )
                newRepoParam = repoFactory.createParam( oldRepoParam.getType(), oldRepoParam.getName(), oldRepoParam.getDisplayName(), oldRepoParam.shallBeHidden() );
            else
                newRepoParam = repoFactory.createParam( oldRepoParam.getType(), oldRepoParam.getName(), newParamParts[i].getDisplayName(), oldRepoParam.shallBeHidden() );
            // A missing value copies the old value, so an entry with only a display name leaves
            // the value unchanged.
            if ( newParamParts[i].getValueAsString() != null )  // only if a value is provided we have something to modify...
                newRepoParam.setValueStringRep( newParamParts[i].getValueAsString() );
            else
                newRepoParam.setValue( oldRepoParam.getValue() );
            
            // The old param is removed by name before the new one is added, so the container holds
            // one param under that name.
            repoCont.removeParamByName( oldRepoParam.getName() );
            repoCont.addParam( newRepoParam );
            log.info( "Modifying SubstVar \"" + newParamParts[i].getName() + "\" with the SDM Repository" );
            paramsEditCnt++;
        }
        
        // Called once after the loop rather than for each param, so listeners see all changes
        // together.
        repoCont.notifyOfChanges() ;
        log.info( "Modified " + paramsEditCnt + " SubstVars with the SDM Repository successfully." );
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
    }
}
