package com.sap.sdm.control.command.cmds;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.sequential.deployment.DeployItem;
import com.sap.sdm.app.sequential.deployment.Deployer;
import com.sap.sdm.app.sequential.deployment.Factory;
import com.sap.sdm.app.sequential.deployment.ResultTypes;
import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/**
 * Implementation of 'Deploy' command. Deploys SCAs and SDAs.
 */
final class Deploy
extends ConcreteCommand {

  // static attributes

  private static final Logger log = Logger.getLogger();

  private static final Trace trace;
  static {
      trace = Trace.getTrace(loadClass("com.sap.sdm.control.command.cmds.Deploy"));
  }

  private static final String VH_SAME_LOWER   = "samelower";
  private static final String VH_LOWER        = "lower";
  private static final String VH_ALL          = "all";

  private static final String OE_STOP             = "stop";
  private static final String OE_SKIP_DEPENDING   = "skipdepending";
  private static final String OE_IGNORE           = "ignore";

  /**
   * Decorates the instance with all the steps required to
   * perform this concrete command.
   * @return pointer to the <i>final</i> decorator covering the
   *         instance.
   */
  public Command buildCompleteCommand() {

    Command decoCmd = this;
    decoCmd = DecoratorFactory.addAssureStandaloneMode( decoCmd );
    decoCmd = DecoratorFactory.addAssureOneRunningSDMOnly( decoCmd );
    decoCmd = DecoratorFactory.addSDMInitializer( decoCmd );
    decoCmd = DecoratorFactory.addGlobalParamEvaluator( decoCmd );
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor( decoCmd );
    decoCmd = DecoratorFactory.addDefaultLoggingDecorators( decoCmd );
    return decoCmd;
  }

  /**
   * Real implementation allowing concrete commands to execute their
   * central task.
   * @param params command line parameters.
   * @return the result of the processing.
   */
//PMD-NO: NPathComplexity, CyclomaticComplexity - long method/switch
//PMD-NO: ExcessiveMethodLength
  public CommandResult execute( CommandLineParamsIF params ) {

    String fileName       = params.getParamValue( "file" );
    String listName       = params.getParamValue( "list" );
    String softwareType   = params.getParamValue( "softwaretype" );

    // Check one (and only one) of the parameters
    // 'fileName', 'listName' and 'softwaretype' is given:
    int countParams = 0;
    if( null != fileName ) {
        countParams++;
    }
    if( null != listName ) {
        countParams++;
    }
    if( null != softwareType ) {
        countParams++;
    }
    if( countParams != 1 ) {
        log.error( "Usage Error: You need to specify exactly one of the command " +
                "line parameters 'file', 'list' or 'softwaretype'." );
        return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR );
    }

    // Evaluate parameter 'updateversions':
    ComponentVersionHandlingStrategy versionHandling;
    String vhString = params.getParamValue( "updateversions" );
    if( null ==  vhString ||
        vhString.trim().equals( "" ) ) {
        // An absent or blank value falls back to 'lower'; matching below ignores case, so 'LOWER'
        // and 'Lower' are accepted too.
        vhString = VH_LOWER;
    }
    if( VH_SAME_LOWER.equalsIgnoreCase( vhString ) ) {
        versionHandling = ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS;
    } else if( VH_LOWER.equalsIgnoreCase( vhString ) ) {
        // With 'softwaretype' every selected SDA is already deployed at its current version, so
        // plain 'lower' would leave nothing to update; the default is widened to 'samelower'
        // instead.
        if( null != softwareType ) {
            versionHandling = ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS;
            log.info( "Setting value of updateversions to samelower when softwaretype is set" );
        } else {
            versionHandling = ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS;
        }
    } else if( VH_ALL.equalsIgnoreCase( vhString ) ) {
        versionHandling = ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS;
    } else {
        log.error( "Usage Error: Admitted values for parameter 'updateversions' are '" +
            VH_LOWER + "', '" +
            VH_SAME_LOWER + "', '" +
            VH_ALL +"'." );
        return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR );
    }

    // Evaluate parameter 'onerror':
    ErrorHandlingStrategy iteratorStrategy;
    String oeParam = params.getParamValue( "onerror" );
    if( null ==  oeParam ||
        oeParam.trim().equals( "" ) ) {
        // An absent or blank value falls back to 'stop', so one failed item ends the run unless
        // the caller asks otherwise.
        oeParam = OE_STOP;
    }
    if( OE_IGNORE.equalsIgnoreCase( oeParam ) ) {
        iteratorStrategy = ErrorHandlingStrategy.ON_ERROR_IGNORE;
    } else if( OE_SKIP_DEPENDING.equalsIgnoreCase( oeParam ) ) {
        iteratorStrategy = ErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING;
    } else if( OE_STOP.equalsIgnoreCase( oeParam ) ) {
        iteratorStrategy = ErrorHandlingStrategy.ON_ERROR_STOP;
    } else {
        log.error( "Usage Error: Admitted values for parameter 'onerror' are '" +
            OE_IGNORE + "', '" +
            OE_SKIP_DEPENDING + "', '" +
            OE_STOP +"'." );
        return CommandResult.createDefaultCommandResult( CommandResultType.SYNTAX_ERROR );
    }

    // The strategies are parsed first so that a syntax error is reported before any file is
    // checked on disk.
    FilesResult filesResult = analyseCommandGetFiles( fileName, listName , softwareType );

    // Only if it was possible to determine all files to be deployed,
    // the command is actually executed:
    if( filesResult.isOK() == false ) {
        log.error( filesResult.getResultText() );
        return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
    }

    // Set values of keys 'ComponentVersionHandling' and 'ErrorHandling' of
    // session configuration data according to command line:
    SessionStateManager.getInstance().
        getSessionConfiguration().setComponentVersionHandlingStrategy( versionHandling );
    SessionStateManager.getInstance().
        getSessionConfiguration().setErrorHandlingStrategy( iteratorStrategy );

    String[]        fileNameArr = filesResult.getFileNames();
    Factory         factory     = null;
    DeployItem[]    deployItems;

    // Handle special case that no files/directories have been
    // selected (this is not considered to be an error):
    if( fileNameArr.length == 0 ) {
        log.info( "No files have been selected." +
            " Don't do anything." );
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
    }

    // Now perform the deployment...
    factory = Factory.getInstance();
    // Items keep the order of the file names, so entries of a list file are deployed in the order
    // written.
    deployItems = new DeployItem[fileNameArr.length];
    for( int i = 0; i < fileNameArr.length; i++ ) {
        deployItems[i] = factory.createDeployItem( fileNameArr[i] );
    }
    Deployer deployer = factory.createDeployer();
    deployer.deploy( deployItems );

    // Log the result...
    boolean oneFinishedSuccessful               = false;
    boolean oneFinishedNotSuccessful            = false;
    boolean oneFinishedWarnings                 = false;
    boolean onePreconditionViolated             = false;
    boolean oneAlreadyDeployed                  = false;
    boolean oneContainingSduNotDeployed         = false;
    boolean oneAdmitted                         = false;
    boolean oneInitial                          = false;

    log.info( "Summarizing the deployment results:" );

    // Each result type only sets a flag here; the return code is decided after all items have been
    // logged, so every file appears in the summary.
    for( int i = 0; i < deployItems.length ; i++ ) {
        ResultTypes rt = deployItems[i].getResult().getType();

        String filename;
        try {
            filename = deployItems[i].getFile().getCanonicalPath();
        } catch( IOException ex ) {
            log.error("Couldn't get canonical path name");
            // A failed path lookup only affects the log text; the item is still counted by its
            // result type.
            filename = "<unknown>";
        }

        if( ResultTypes.SUCCESS.equals( rt ) ) {
            oneFinishedSuccessful = true;
            log.info( "OK: " + filename );
        } else if( ResultTypes.WARNING.equals( rt ) ) {
            oneFinishedWarnings = true;
            log.warning( "Warning: " + filename );
        } else if( ResultTypes.ABORTED.equals( rt ) ) {
            oneFinishedNotSuccessful = true;
            log.error( "Aborted: " + filename );
        } else if( ResultTypes.PRECONDITION_VIOLATED.equals( rt ) ) {
            onePreconditionViolated = true;
            log.error( "Precondition violated: " + filename );
        } else if( ResultTypes.ALREADY_DEPLOYED.equals( rt ) ) {
            oneAlreadyDeployed = true;
            log.info( "Already deployed: " + filename );
        } else if( ResultTypes.CONTAINING_NOT_DEPLOYED.equals( rt ) ) {
            oneContainingSduNotDeployed = true;
            log.info( "Containing SCA not deployed: " + filename );
        } else if( ResultTypes.ADMITTED.equals( rt ) ) {
            oneAdmitted = true;
            log.error( "Admitted: " + filename );
        } else if( ResultTypes.INITIAL.equals( rt ) ) {
            oneInitial = true;
            log.error( "Initial: " + filename );
        } else if( ResultTypes.SKIPPED.equals( rt ) ) {
            log.info( "Skipped: " + filename );
        } else {
            String errMsg = "Unknown result type '" + rt + "' detected for " + filename;
            log.fatal( errMsg );
            // A result type not handled above is treated as a programming error, not as a
            // deployment failure.
            throw new IllegalStateException( errMsg );
        }
    }

    // Determine return code of command:
    if( oneFinishedNotSuccessful || onePreconditionViolated ||
        oneAdmitted || oneInitial ) {
        return CommandResult.createDefaultCommandResult( CommandResultType.PROCESSING_ERROR );
    } else if( oneFinishedWarnings ) {
        return CommandResult.createCommandResultWithIdentifier( CommandResultType.WARNING, 1 );
    } else if( oneFinishedSuccessful ) {
        return CommandResult.createDefaultCommandResult( CommandResultType.SUCCESS );
    } else if( oneAlreadyDeployed || oneContainingSduNotDeployed ) {
        // Only when every item was already deployed, or its containing SCA was not deployed, is a
        // processing error with identifier 1 returned, which keeps it apart from the plain
        // processing error above.
        return CommandResult.createCommandResultWithIdentifier( CommandResultType.PROCESSING_ERROR, 1 );
    } else {
        // Reached when every item was skipped, since SKIPPED sets no flag.
        String fatalText = "Entered illegal if branch.";
        log.fatal( fatalText );
        throw new IllegalStateException( fatalText );
    }
  }

  /**
   * Analyses the command line parameters and return all files
   * to deploy.
   *
   * @param fileName name of the software archive specified on the
   *             command line, may be <code>null</code>.
   * @param listName name of the file list specified on the
   *             command line, may be <code>null</code>.
   * @param softwareType type of components to be deployed.
   *
   * @return result object. In case of success, it contains an array
   *         of file names otherwise it contains a non-empty result text.
   */
  private FilesResult analyseCommandGetFiles(
    String          fileName,
    String          listName,
    String          softwareType ) {
    
    // trace.exiting() in the finally block runs on every return path, including the early return
    // after a failed open.
    trace.entering( "analyseCommandGetFiles" );
    try {
      FilesResult filesResult = new FilesResult();

      if( null != fileName ) {
        // Handle case that a single file/directory was specified on the
        // command line:
        checkAndAddFile( fileName, filesResult );
      } else if( listName != null ) {
        // Handle case in which a list of files/directories was specified
        // on the command line. We check the existence of each file.
        File listFile = new File( listName );
        if( false == listFile.exists() ) {
          filesResult.addErrorText(
            "Error: File '" + listName + "' does not exist." );
        } else if( false == listFile.canRead() ) {
          filesResult.addErrorText(
            "Error: File '" + listName + "' cannot be read." );
        } else {
          FileReader      listFileReader = null;
          BufferedReader  br = null;

          try {
            listFileReader = new FileReader( listFile );
          } catch( FileNotFoundException ex ) {
            filesResult.addErrorText(
              "Error: File '" + listName + "' does not exist. (" +
              ex.getMessage() + ")" );
            // The reader is only created once opening succeeded, so nothing is open on this path.
            return filesResult;
          }

          br = new BufferedReader( listFileReader );
          String line = null;
          trace.debug( "Reading lines of file '" + listName + "'." );
          try {
            line = br.readLine();
            trace.debug( "Read: " + line );
          } catch( IOException ioe ) {
            trace.debug(
              "IOException during read first line of file '" +
              listName + "': " + ioe.getMessage() );
            line = null;
          }
          while( null != line ) {
            // Lines are trimmed first, so an indented '#' is still a comment and whitespace around
            // a path is ignored.
            line = line.trim();
            if( line.length() < 1 ) {
              trace.debug( "ignore empty line." );
            } else if( line.startsWith( "#" ) ) {
              trace.debug( "Ignore comment." );
            } else {
              // Every entry is checked even after one fails, so the error text lists all bad
              // entries at once.
              checkAndAddFile( line, filesResult );
            }
            try {
              line = br.readLine();
              trace.debug( "Read: " + line );
            } catch( IOException ioe ) {
              trace.debug(
                "IOException during read of file '" +
                listName + "': " + ioe.getMessage() );
              line = null;
            }
          }
        }
      } else if( softwareType != null ) {
          // Add all deployed SDAs of softwareType 'softwareType' from
          // component root directory:
          log.info( "Getting all deployed SDAs of software type '" + softwareType +
              "' from SDM component root directory." );
          Deployment[]                 deplArr = RepositoryManager.getInstance().getRepository().getDeploymentContainer().getAllDeployments();
          ComponentLocationManager  clm     = RepositoryManager.getInstance().getRepository().getComponentLocationManager();
          for( int i = 0; i < deplArr.length; i++ ) {
              // Only SDA deployments are considered; other deployment types in the container are
              // passed over.
              if( deplArr[i] instanceof SdaDeployment ) {
                  SdaDeployment sdaDepl = (SdaDeployment)deplArr[i];
                  if( sdaDepl.getSda().getSoftwareTypeId().equalsIgnoreCase( softwareType ) ) {
                      String location = clm.getAbsoluteLocation( sdaDepl.getSda().getComponent() );
                      // An SDA without location information is skipped with a warning, not an
                      // error, so it does not fail the command.
                      if( null == location ) {
                        log.warning(
                                "Cannot find SDA for " +
                                sdaDepl.getSda().getComponent() + " "  +
                                "in component root directory " +
                                "(no location information available). " +
                                "This SDA will not be deployed." );
                      } else {
                        checkAndAddFile( location, filesResult );
                      }
                  }
              }
          }
      }

      return filesResult;
    } finally {
      trace.exiting();
    }
  }

  /**
   * Checks whether the file is existing and readable; if so, adds
   * it to the result object.
   *
   * @param fileName name of the file to be tested.
   * @param filesResult object to which the result is written.
   * @return <code>true</code> if file can be added to the result object,
   *         <code>false</code> in case of problems.
   */
  private boolean checkAndAddFile( String fileName, FilesResult filesResult ) {
    trace.entering( "checkAndAddFile" );
    try {
      // Directories pass these checks as well, since exists() and canRead() hold for them.
      File file = new File( fileName );
      if( false == file.exists() ) {
        filesResult.addErrorText(
          "Error: File '" + fileName + "' does not exist." );
        return false;
      } else if( false == file.canRead() ) {
        filesResult.addErrorText(
          "Error: File '" + fileName + "' cannot be read." );
        return false;
      } else {
        filesResult.addFileName( fileName );
        return true;
      }
    } finally {
      trace.exiting();
    }
  }

  /**
   * Helper class for return value with inner state of analyseCommandGetFiles.
   * <br>
   */
  private class FilesResult {
    Vector          files  = new Vector();
    StringBuffer    resultText = new StringBuffer();
    boolean         ok = true;

    String[] getFileNames() {
      return (String[])files.toArray( new String[files.size()] );
    }
    String getResultText() {
      return resultText.toString();
    }
    boolean isOK() {
      return ok;
    }

    void addFileName( String fileName ) {
      files.add( fileName );
    }
    void addErrorText( String errorText ) {
      ok = false;
      // Each message ends in a line separator, so several errors print as separate lines.
      resultText.append( errorText + Constants.EOL );
    }
    void setError() {
      ok = false;
    }
  }

  /**
   * Failure to find the class is rethrown as an Error, so it aborts class initialization rather
   * than being caught as an ordinary exception.
   */
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
      }
  }

}
