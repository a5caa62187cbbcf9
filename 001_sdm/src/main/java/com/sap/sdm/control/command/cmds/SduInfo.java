package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduPrintInformationGenerator;
import com.sap.sdm.util.sduread.SduReader;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Command to get information about the installed SDAs and SCAs. It
 * can get information for a given SDA or SCA or for all installed
 * SDUs. The information is generated in one of two formats, selected
 * by the version parameter (1 or 2).
 */
public class SduInfo extends ConcreteCommand {

  /** logger for that class */
  protected static final Logger log = Logger.getLogger();

  /**
   * Build the complete command.
   */
  public Command buildCompleteCommand() {
    // Unlike SaveTargetConfig this command adds no repository persistor and no standalone check,
    // since it only reads deployments and prints them.
    Command decoCmd = this;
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
  public CommandResult execute(CommandLineParamsIF params) {
    String dcName = params.getParamValue("compname");
    String dcVendor = params.getParamValue("compvendor");
    String versionStr = params.getParamValue("version");
    if (versionStr == null) {
      // The default is used only when no version was given; an explicit value is still parsed and
      // checked below.
      versionStr = params.getParamDefaultValue("version");
    }
    String outputFile = params.getParamValue("tofile");
    PrintStream ps;
    if (outputFile != null) {
      try {
        // When the file cannot be opened, output falls back to standard output rather than failing
        // the command.
        ps = new PrintStream(new FileOutputStream(outputFile));
        log.info("Write information to file " + outputFile);
      } catch (FileNotFoundException e) {
        log.error("Cannot write to file " + outputFile + 
                  ", write to standard output", e);
        ps = System.out;
      }
    } else {
      ps = System.out;
      log.info("Write information to standard output");
    }
    boolean validVersion = true;
    try {
      // Only 1 or 2 are accepted; anything else, including a non-numeric value, ends as a
      // SYNTAX_ERROR after the try block.
      int version = Integer.parseInt(versionStr);
      if ((version != 1) && (version != 2)) {
        validVersion = false;
      } else {
        ps.println(SduPrintInformationGenerator.
                   getSduInformation(getSduFiles(dcName, dcVendor), version));
        // Standard output must stay open for later callers, so only a stream opened for "tofile"
        // is closed, and only on this success path.
        if (ps != System.out) {
          ps.close();
        }
      }
    } catch (NumberFormatException e) {
        validVersion = false;
    } catch (IllFormattedSduFileException e) {
      log.fatal("Caught exception while getting information about SDAs and SCAs", 
                e);
      return CommandResult
          .createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
    } catch (IOException e) {
      log.fatal("Caught exception while getting information about SDAs and SCAs", 
                e);
      return CommandResult
          .createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
    }
    if (!validVersion) {
      log.error("You need to specify valid version - 1 or 2.");
      return CommandResult
          .createDefaultCommandResult(CommandResultType.SYNTAX_ERROR);
    } else {
      return CommandResult
        .createDefaultCommandResult(CommandResultType.SUCCESS);
    }
  }

  /**
   * Get the SDU files of all deployments whose component matches the
   * given name and vendor. A null name or vendor matches any value.
   *  
   * @param dcName name of the deployment component
   * @param dcVendor name of the vendor of the deployment component
   * @return the SDU files read for the matching deployments
   * @throws IllFormattedSduFileException if one of the SDU files 
   * is not well-formed
   * @throws IOException if any I/O exception occurs while reading 
   * the SDU files
   */
  private static Collection getSduFiles(String dcName, String dcVendor) 
      throws IllFormattedSduFileException, IOException {
    // The value returned here is not used.
    RepositoryManager.getInstance().getRepository()
        .getRepositoryConfiguration().getRootDir();
    ComponentLocationManager compLocMgr = RepositoryManager.getInstance().getRepository()
      .getComponentLocationManager();
    Deployment deployments[] = RepositoryManager.getInstance().getRepository()
        .getDeploymentContainer().getAllDeployments();
    Collection sduFiles = new ArrayList();
    for (int i = 0; i < deployments.length; i++) {
      // A null name or vendor acts as a wildcard; otherwise comparison ignores case, e.g. "abc"
      // matches "ABC".
      if ((deployments[i].getSdu().getComponent().getName().equalsIgnoreCase(dcName) ||
         (dcName == null)) &&
         (deployments[i].getSdu().getComponent().getVendor().
          equalsIgnoreCase(dcVendor) ||
         (dcVendor == null))) {
        String sdaAbsolutePath = compLocMgr.
          getAbsoluteLocation(deployments[i].getSdu().getComponent());
        // A deployment with no known location is logged and skipped, so the result can hold fewer
        // files than matching deployments.
        if (sdaAbsolutePath == null) {
          log.error("Location of " + deployments[i].getSdu().getComponent() +
                    " unknown");
        } else {
            // An unreadable SDU file aborts the whole scan through the thrown exception rather
            // than being skipped.
            SduFile sduFile = SduReader.getInstance().readFile(sdaAbsolutePath);
            sduFiles.add(sduFile);
          }
      }
    }
    return sduFiles;
  }
  
}
