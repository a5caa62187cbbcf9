/*
 * Packs the current SDM installation into a JAR through SdmKitJarPacker. execute reads two
 * optional parameters: "excludedcomplist", an XML file listing component lines to leave out, and
 * "tofile", the output path, which defaults to SDMKit.jar relative to the working directory. The
 * exclusion file is parsed through XMLElementFactory and ComponentsXMLizer. The packer's outcome
 * is mapped to SUCCESS, WARNING or PROCESSING_ERROR. buildCompleteCommand wraps the command in a
 * fixed chain of DecoratorFactory decorators, ending with the default logging ones.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.install.packer.SdmKitJarPacker;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.cmds.common.ComponentsXMLizer;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

import java.io.File;

/**
 * Create a new SDM installation package (SDMKit.jar)
 */
public final class CreateSDMKitJar extends ConcreteCommand
{
  private static final Logger log = Logger.getLogger();
  
  /**
   * Relative name, so File resolves it against the process working directory.
   */
  private static final String DEFAULT_FILENAME = "SDMKit.jar";

  public Command buildCompleteCommand()
  {
    // Each add call receives the chain built so far, so the order of the following lines fixes the
    // nesting of the wrappers.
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

  public CommandResult execute(CommandLineParamsIF params)
  {
    // (i) Derive the exclude component lines
    ComponentLine[] excludedCls;   
    String clListFileName = params.getParamValue("excludedcomplist");
    // A missing parameter means nothing is excluded. An empty array, never null, is handed to the
    // packer.
    if ( clListFileName == null )
    {
      log.info("No filename specified for excluded components.");
      excludedCls = new ComponentLine[0];
    }
    else
    {
      log.info("Exclude components as specified in " + clListFileName);
      try
      {
        // A parse failure ends the command with PROCESSING_ERROR before any output file is chosen
        // or packing starts.
        excludedCls = createComponentLines(clListFileName);
      }
      catch ( ParseException e )
      {
        log.error(e.getMessage());
        return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR); 
      }
    }
    
    // (ii) Retrieve the result file
    String fileName = params.getParamValue("tofile");
    File sdmKitJar;
    if ( fileName == null )
    {
      sdmKitJar = new File(DEFAULT_FILENAME);
      log.info("No filename for resulting JAR file provided. Taking default " + 
                sdmKitJar.getAbsolutePath());
    }
    else    
    {
      sdmKitJar = new File(fileName);
      log.info("Resulting JAR file: " + sdmKitJar.getAbsolutePath());
    }

    // Built before packing because it needs only the path. It is logged after both a successful
    // and a warning outcome.
    String finalInstructions = buildFinalInstructions(sdmKitJar);
    
    // (iii) Do the packing
    try
    {
      // A PackException yields PROCESSING_ERROR and logs the exception itself. A
      // PackWarningException yields WARNING, logs only its message, and still logs the
      // instructions.
      SdmKitJarPacker.pack(sdmKitJar, excludedCls);
      log.info(finalInstructions);
      return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
    }
    catch ( SdmKitJarPacker.PackException e )
    {
      log.error("Error during command execution",e);
      return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
    }
    catch ( SdmKitJarPacker.PackWarningException e )
    {
      log.warning("Warning during command execution: " + e.getMessage());
      log.info(finalInstructions);
      return CommandResult.createDefaultCommandResult(CommandResultType.WARNING);
    }
  }

  /**
   * Read the exclude component lines from the file 'fileName'.
   */
  private ComponentLine[] createComponentLines(String fileName) throws ParseException 
  {
    // A new XML factory is created for each read; nothing is cached between calls.
    XMLElementFactory xmlFactory = XMLElementFactory.newInstance();
    try
    {
      // The path is made absolute and prefixed with "file:". For example, "excl.xml" with working
      // directory /tmp becomes "file:/tmp/excl.xml".
      XMLElementIF xmlComponents = 
          xmlFactory.createXMLElement("file:" + new File(fileName).getAbsolutePath());
      return ComponentsXMLizer.getInstance().fromXML(xmlComponents);
    }
    catch ( XMLException e )
    {
      // Both XML failure types are turned into ParseException. Only their message is carried over,
      // and execute logs that message.
      throw new ParseException(e.getMessage());
    }
    catch ( XMLReconstructionException e )
    {
      throw new ParseException(e.getMessage());
    }
  }

  /**
   * Thrown, if the exclude component list (input) cannot be read.
   */
  private static class ParseException extends Exception 
  {
    /**
     * Private, so only this class creates it, which keeps the exception local to the
     * exclusion-list read.
     */
    private ParseException(String message)
    {
      super(message);
    }
  }
  
  /**
   * Builds the final instructions, including the path of the new SDM kit.
   */
  private String buildFinalInstructions(File sdmKitJar)
  {
    StringBuffer fi = new StringBuffer();
    // Produces two lines separated by Constants.EOL, both naming the absolute path, for example
    // /opt/sdm/SDMKit.jar. The second line tells the reader to extract that JAR and run install
    // with extractpackedinst=true.
    fi.append("This SDM installation has been packed to " + 
        sdmKitJar.getAbsolutePath() + Constants.EOL);
    fi.append("To unpack this installation again, extract " + 
        sdmKitJar.getAbsolutePath() + " ");
    fi.append("and invoke the SDM command install ");
    fi.append("with parameter extractpackedinst=true" + Constants.EOL);
    return fi.toString();       
  }
}
