/*
 * Removes public SubstVar definitions, named in an XML substvar file, from the SDM repository.
 * execute validates removemode and reads the file through SubstVarFileReader into
 * ParamPartContainer entries. It then works on the repository's public SubstVar container in one
 * of two modes. In strict mode it first checks that every listed name exists and removes nothing
 * unless all do. In ignore_nonexisting mode it removes the names that exist and logs the rest.
 * Both modes call notifyOfChanges once after their loop and return SUCCESS.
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
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

import java.io.File;

 public class RemoveSubstVars extends ConcreteCommand {

  private static final Logger log = Logger.getLogger();

  /**
   * The two accepted values of removemode; any other value ends execute with SYNTAX_ERROR before
   * the file is read.
   */
  private static final String REMOVEMODE_STRICT =                 "strict";
  private static final String REMOVEMODE_IGNORE_NONEXISTING = "ignore_nonexisting";

  /**
   * Implements interface.
   */
  public Command buildCompleteCommand() {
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
  
  /**
   * Removes the public SubstVars listed in a given xml file from the repository
   * and notifies the public SubstVar container of the changes.
   */
  public CommandResult execute(CommandLineParamsIF params) {
    log.info("Start to remove definitions of SubstVars.");

    // Read parameters:
    String substVarFileName = params.getParamValue("substvarfile");
    String removeMode       = params.getParamValue("removemode");
    // Only null falls back to the default. An empty string is kept and then rejected as an unknown
    // mode.
    if (removeMode==null) {
      removeMode = params.getParamDefaultValue("removemode");        
    }
    if ( !removeMode.equals(REMOVEMODE_STRICT) &&
       !removeMode.equals(REMOVEMODE_IGNORE_NONEXISTING) ) {
      log.error("Unknown removemode \""+removeMode+"\" - allowed values are: \""+
                REMOVEMODE_STRICT+"\" and \""+REMOVEMODE_IGNORE_NONEXISTING+"\"");
      return CommandResult.createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
    }
    log.info("Used removemode=\""+removeMode+"\"");

    log.info("Reading substvarfile \""+substVarFileName+"\".");

    File substVarFile = new File(substVarFileName);

    SubstVarFileReader  fr = SubstVarFileReader.getInstance();
    // A null container is how the reader signals failure; the command then ends with
    // PROCESSING_ERROR.
    ParamPartContainer newSubstVars = fr.readXMLFileForParamPartContainer( substVarFile );
    
    // return on error from previous steps:
    if ( newSubstVars == null) {
      log.error("Could not remove definitions of SubstVars.");
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    
    // Remove corresponding definitions of public SubstVar, one after the other:
    ParamPart[] newParamParts = newSubstVars.getParamParts();
    log.info("Read removal request for "+newParamParts.length+" SubstVars out of substvarfile.");
        
    Repository repo = RepositoryManager.getInstance().getRepository();
    DynSizeParamContainer repoCont = repo.getPublicSubstVarContainer();      

    boolean errorOccurred = false;
    Object param;
    int i,j,k;

    // ----------------------------------------
    // removeMode strict: check that all SubstVars are known before removing any:
    // ----------------------------------------
    if ( removeMode.equals(REMOVEMODE_STRICT) ) {

      // Checks every entry instead of stopping at the first unknown name, so all missing names are
      // logged in one run. Nothing is removed in this pass.
      i = 0;
      while ( i < newParamParts.length ) {
            
        param = repoCont.getParamByName(newParamParts[i].getName());
        if ( param == null) {
          log.error("Cannot remove SubstVar with name \""+newParamParts[i].getName()+"\""+
                          " since a SubstVar with this name is not available with the SDM Repository."); 
          errorOccurred = true;
        }
        i++;      
      }
    }
    
    // ----------------------------------------
    // the part specifically for removeMode strict:
    // ----------------------------------------
    if ( removeMode.equals(REMOVEMODE_STRICT) ) {
      // All or nothing: with file entries A, B, C and only A and C in the repository, B is logged
      // above and the command returns here with A and C still present.
      if (errorOccurred) {
        return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
      }
      // remove corresponding definitions of public SubstVar:
      log.info("All SubstVars to be removed are known with the SDM Repository");
      
      j = 0;
      for (k=0; k<newParamParts.length; k++) {

        log.info("Removing SubstVar \""+newParamParts[k].getName()+"\" from the SDM Repository");
        repoCont.removeParamByName(newParamParts[k].getName());          
        // j counts loop passes rather than confirmed removals, so it always equals
        // newParamParts.length, even when the file names the same SubstVar twice.
        j++;
      }
      // Notification is sent once after all removals, not once per entry.
      repoCont.notifyOfChanges();
      log.info("Removed "+j+" SubstVars from the SDM Repository successfully.");
      return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);

    // ----------------------------------------
    // the part specifically for removeMode ignore_nonexisting:
    // ----------------------------------------
    } else {
      // remove the known SubstVars and log the unknown ones:
      if ( removeMode.equals( REMOVEMODE_IGNORE_NONEXISTING) ) {
        j = 0;
        for (k=0; k<newParamParts.length; k++) {
          // Here j counts only names that removeParamByName reports as removed. With entries A, B,
          // C and only A and C present, A and C are removed, B is logged and skipped, and the
          // summary reports 2.
          if ( repoCont.removeParamByName(newParamParts[k].getName()) ) {
            log.info("Removing SubstVar \""+newParamParts[k].getName()+"\" from the SDM Repository");
            j++;
          } else {
            log.info("Ignoring removal request for SubstVar \""+newParamParts[k].getName()+"\""+
                           " since a SubstVar with this name is not known with the SDM Repository.");
          }
        }
        // Sent even when j is 0 and nothing was removed.
        repoCont.notifyOfChanges();
        log.info("Removed "+j+" SubstVars from the SDM Repository successfully.");
        return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
      }
    }
        
    // Something went wrong
    String fatalText = "Entered illegal if branch.";
    // Reached only if removeMode matched neither branch, which the validation at the start rules
    // out for the two accepted values.
    log.fatal( fatalText );
    throw new IllegalStateException(fatalText);         

  }
}
