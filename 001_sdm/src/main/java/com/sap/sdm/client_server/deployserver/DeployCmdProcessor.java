/*
 * Serves as the deploy server's command handler: it takes each command object a client sends and
 * returns the reply command to send back. configureCmdSource registers this one object for fifteen
 * command classes, and process picks a private handler by testing the command's type. Each handler
 * calls a view controller, repository or authentication helper, then builds the reply. A success
 * reply comes from DeployCmdFactory and a failure reply from CmdErrorFactory. Most save and create
 * helpers return null on success and an error message string on failure. The class holds only
 * static constants, so nothing is shared between calls beyond what the helpers themselves keep.
 */
package com.sap.sdm.client_server.deployserver;

import com.sap.sdm.app.proc.deployment.states.events.AddSDU;
import com.sap.sdm.app.proc.deployment.states.events.DelSDU;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.view.controllers.DeployEventProcessor;
import com.sap.sdm.app.view.controllers.FlowSaver;
import com.sap.sdm.app.view.controllers.ModelViewUpdater;
import com.sap.sdm.app.view.controllers.RepositorySaver;
import com.sap.sdm.app.view.controllers.SdaDebugInfoLoader;
import com.sap.sdm.app.view.controllers.SubstVarsSaver;
import com.sap.sdm.app.view.controllers.TargetSystemConfigSaver;
import com.sap.sdm.app.view.controllers.TargetSystemCreator;
import com.sap.sdm.app.view.model.FSContentFactory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.client_server.deployserver.commands.CmdChangePasswordRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdCommands;
import com.sap.sdm.client_server.deployserver.commands.CmdCreateNewTarget;
import com.sap.sdm.client_server.deployserver.commands.CmdDirectoryRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdFileRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdFlowData;
import com.sap.sdm.client_server.deployserver.commands.CmdFlowRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdProcessEvent;
import com.sap.sdm.client_server.deployserver.commands.CmdRepoData;
import com.sap.sdm.client_server.deployserver.commands.CmdRepoRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveFlow;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveRepository;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveSubstVarContainer;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveTargetSystemConfig;
import com.sap.sdm.client_server.deployserver.commands.CmdSdaDebugInfoRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdSduInfoRequest;
import com.sap.sdm.client_server.deployserver.commands.CmdVersionRequest;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdNoResponseTest;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.security.auth.AuthenticationException;
import com.sap.sdm.security.auth.LoginInfo;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduPrintInformationGenerator;
import com.sap.sdm.util.sduread.SduReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeployCmdProcessor implements CmdProcessor {

  private static final Logger log = Logger.getLogger();
  private static final Trace trace = Trace.getTrace(DeployCmdProcessor.class);
                                                                                                                                 
  private final static String INBOX_DIR = "inBox";
  private final static String LOG_DIR = "log";
  /**
   * The constructor is private, so this factory method is the only way to get an instance, and
   * each call creates a new, stateless object.
   */
  public static final DeployCmdProcessor newInstance() {
    return new DeployCmdProcessor();
  }

  private DeployCmdProcessor() {
  }
    

  /**
   * Registers under the fully qualified class name of each command type; every type listed here
   * has a matching branch in process, so adding a command type needs both a registration and a
   * branch, or it falls into the unsupported-command error reply.
   */
  public void configureCmdSource(CmdSource cmdSource) {
    cmdSource.registerProcessor(CmdChangePasswordRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdCreateNewTarget.class.getName(), this);
    cmdSource.registerProcessor(CmdFileRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdFlowRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdDirectoryRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdProcessEvent.class.getName(), this);
    cmdSource.registerProcessor(CmdRepoRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdSaveFlow.class.getName(), this);
    cmdSource.registerProcessor(CmdSaveRepository.class.getName(), this);
    cmdSource.registerProcessor(CmdSaveSubstVarContainer.class.getName(), this);
    cmdSource.registerProcessor(CmdSaveTargetSystemConfig.class.getName(), this);
    cmdSource.registerProcessor(CmdVersionRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdNoResponseTest.class.getName(), this);
    cmdSource.registerProcessor(CmdSdaDebugInfoRequest.class.getName(), this);
    cmdSource.registerProcessor(CmdSduInfoRequest.class.getName(), this);
  }
                                                                                                                                 
                                                                                                                                 
  /** Process an input command and produce a command to be sent back as output. */
  public CmdIF process(CmdIF command) {
      CmdIF outputObject;
    
        // The first matching instanceof test wins, and each branch casts to the type it just
        // tested, so the handler always receives the type it expects.
        if (command instanceof CmdRepoRequest) {
            outputObject = requestRepo((CmdRepoRequest) command);
        
        } else if (command instanceof CmdDirectoryRequest) {          
            outputObject = requestDirectory((CmdDirectoryRequest) command);
        
        } else if (command instanceof CmdFileRequest) {
            outputObject = requestFile((CmdFileRequest) command);
        
        } else if (command instanceof CmdFlowRequest) {
            outputObject = requestFlow((CmdFlowRequest) command);
        
        } else if (command instanceof CmdProcessEvent) {
            outputObject = processEvent((CmdProcessEvent) command);
        
        } else if (command instanceof CmdSaveFlow) {
            outputObject = saveFlow((CmdSaveFlow) command);
            
        } else if (command instanceof CmdSaveRepository) {
            outputObject = saveRepository((CmdSaveRepository) command);
            
        } else if (command instanceof CmdSaveTargetSystemConfig) {
            outputObject = saveTargetSystemConfig((CmdSaveTargetSystemConfig) command);        
            
        } else if (command instanceof CmdSaveSubstVarContainer) {
            outputObject = saveSubstVarContainer((CmdSaveSubstVarContainer) command);      
            
        } else if (command instanceof CmdCreateNewTarget) {
            outputObject = createNewTarget((CmdCreateNewTarget) command);    
            
        } else if (command instanceof CmdVersionRequest) {
            outputObject = version((CmdVersionRequest) command);
            
        } else if (command instanceof CmdChangePasswordRequest) {
            outputObject = changepassword((CmdChangePasswordRequest) command);
        } else if (command instanceof CmdChangePasswordRequest) {
            outputObject = changepassword((CmdChangePasswordRequest) command);
        } else if (command instanceof CmdNoResponseTest) {
            // A no-response test command is returned unchanged, so the client gets its own command
            // back as the reply.
            outputObject = command;
        } else if (command instanceof CmdSdaDebugInfoRequest) {
            outputObject = getSdaDebugInfo((CmdSdaDebugInfoRequest) command);
        } else if (command instanceof CmdSduInfoRequest) {
            outputObject = getSduInfo((CmdSduInfoRequest) command);
        } else {
            // Reached for any command with no branch above; the message is logged and also sent
            // back to the client as an error reply.
            String msg = "This connection without any identification.";
    
            if (command instanceof CmdIF) {
                msg = msg + "In this state the command " + command.getMyName() + " is not supported.";
            } else {
                // not a CmdIF object, so only its class name can be reported
                msg = msg + "In this state the command " + command.getClass().getName() + " is not supported.";
            }
            log.error(msg);
          
            outputObject = CmdErrorFactory.createCmdError(msg);
        }
        
        // If a handler produced null, the original input command is echoed back so that process
        // itself never returns null.
        if (null != outputObject) {
            return outputObject;
        }
    
        return command;
  }

   /**
    * The model view is updated before the repository data command is created from the factory, so
    * the reply is built after that update has run.
    */
   private CmdIF requestRepo(CmdRepoRequest cmdRepoRequest) {
     ModelViewUpdater.update();
     CmdRepoData result = DeployCmdFactory.getInstance().createCmdRepoData();

     return result;
   }
   
  /**
   * TargetSystemCreator returns null on success or an error message otherwise; on success the
   * reply is fresh repository data rather than a plain OK.
   */
  private CmdIF createNewTarget(CmdCreateNewTarget cmdCreateNewTarget) {
    String result = TargetSystemCreator.create(cmdCreateNewTarget.getTargetName(), cmdCreateNewTarget.getServerType());
    
    if (result != null) {
      return CmdErrorFactory.createCmdError(result);
    }
    return DeployCmdFactory.getInstance().createCmdRepoData();
   }
   
  /**
   * Same convention as createNewTarget: a null result from the saver means success and is answered
   * with repository data, and a non-null string becomes the error text.
   */
  private CmdIF saveTargetSystemConfig(CmdSaveTargetSystemConfig cmdSaveTargetSystemConfig) {
    String result = TargetSystemConfigSaver.save(
      cmdSaveTargetSystemConfig.getTargetSystemID(), cmdSaveTargetSystemConfig.getConfiguration());
    
    if (result != null) {
      return CmdErrorFactory.createCmdError(result);
    }
    return DeployCmdFactory.getInstance().createCmdRepoData();
   }

  /**
   * Null from SubstVarsSaver.save means the container was saved and repository data is returned;
   * any other value is passed through as the error message.
   */
  private CmdIF saveSubstVarContainer(CmdSaveSubstVarContainer cmdSaveSubstVarContainer) {
    String result = SubstVarsSaver.save(cmdSaveSubstVarContainer.getSubstVarContainer());
    
    if (result != null) {
      return CmdErrorFactory.createCmdError(result);
    }
    return DeployCmdFactory.getInstance().createCmdRepoData();
  }

  /**
   * Lists a local directory through FSContentFactory using the directory and filter named in the
   * request; a null listing is reported as an error reply.
   */
  private CmdIF requestDirectory(CmdDirectoryRequest cmdDirRequest) {    
    CmdIF result;
    FSContentFactory factory = FSContentFactory.getInstance();
    FSEntity dirContents = factory.getLocalContents(cmdDirRequest.getDir(), cmdDirRequest.getFilter());

    if (dirContents != null) {
      result = DeployCmdFactory.getInstance().createCmdDirectoryData(dirContents);
    } else {
      result = CmdErrorFactory.createCmdError("Unable to create InBox-Data");
    }
    return result;
   }
   
  /**
   * Returns a file's text as a list of lines. Relative names are resolved against the SDM home
   * directory, and absolute names are used as given, depending on isAbsoluteFileName.
   */
  private CmdIF requestFile(CmdFileRequest cmdFileRequest) {
    CmdIF result;
    File sdmHome = null;
    File requestedFile = null;
    String fileName = cmdFileRequest.getFileName();

    if (fileName != null) {
      if (cmdFileRequest.isAbsoluteFileName())
      { 
        requestedFile = new File(fileName);
      } else {
        // The home directory is rebuilt as a File from its path, and the requested name is then
        // resolved as a child of it.
        sdmHome = new File(SDMMain.getSDMHOME().getPath());        
        requestedFile = new File(sdmHome, fileName);
      }

      List fileTextLines = new ArrayList();
        
      try {
        BufferedReader reader = new BufferedReader(new FileReader(requestedFile));
        String line;
         
        while ((line = reader.readLine()) != null) {          
          // Only lines that are exactly empty are dropped; a line of spaces is kept, so a file
          // "a", "", " ", "b" yields the three lines "a", " " and "b".
          if (line.equals("")) {
            continue;
          }
          fileTextLines.add(line);
        }         
        reader.close();
        // The reply carries the file name as the client sent it, not the resolved path.
        result = DeployCmdFactory.getInstance().createCmdFileData(fileName, fileTextLines);        
      } catch (Exception exc) {
        // Any exception while opening or reading, such as a missing file, turns into an error
        // reply that names the requested file.
        result = CmdErrorFactory.createCmdError("Error reading File " + fileName);
      }
    } else {
      result = CmdErrorFactory.createCmdError("No File Name specified");
    }
    return result;
  }

  /**
   * The request carries nothing this handler uses; it always answers with the current flow data
   * from the factory.
   */
  private CmdIF requestFlow(CmdFlowRequest cmdFlowRequest) {      
    CmdFlowData result = DeployCmdFactory.getInstance().createCmdFlowData();
    return result;
  }

  /**
   * Runs a deployment event and answers with a CmdCommands bundle of one or two commands. A
   * request without an event gets an error reply, and no event is processed.
   */
  private CmdIF processEvent(CmdProcessEvent cmdProcessEvent) {
    CmdIF result;

    if (cmdProcessEvent.getEvent() == null) {
      result = CmdErrorFactory.createCmdError("Internal Error in processing event: No event specified.");
    } else {
      // The event is processed before any reply data is created, so the flow data in the reply
      // comes after the event has run.
      DeployEventProcessor.processEvent(cmdProcessEvent.getEvent());
      List cmds = new ArrayList();
      // Flow data is always the first command in the bundle.
      cmds.add(DeployCmdFactory.getInstance().createCmdFlowData());

      // For these three event types only, repository data is added as a second command, so the
      // bundle then holds two entries.
      if (cmdProcessEvent.getEvent() instanceof AddSDU || (cmdProcessEvent.getEvent() instanceof DelSDU) 
              || ( cmdProcessEvent.getEvent() instanceof NewInstallation)) {
        cmds.add(DeployCmdFactory.getInstance().createCmdRepoData());
      }
      // The list is copied into an array of exactly its size, which is what the CmdCommands
      // constructor takes.
      CmdIF[] cmdArr = new CmdIF[cmds.size()];
      cmds.toArray(cmdArr);
      result = new CmdCommands(cmdArr);
    }
    return result;
  }
  
  
  /**
   * The request's contents are not used; FlowSaver returns null on success, answered with an OK
   * command, and otherwise an error message.
   */
  private CmdIF saveFlow(CmdSaveFlow cmdSaveFlow) {
    String errMsg = FlowSaver.save();

    if (errMsg == null) {
      return DeployCmdFactory.getInstance().createCmdOK();
    } else {
      return CmdErrorFactory.createCmdError(errMsg);
    }
  }
    
  /**
   * Same null-means-success convention as saveFlow, with the branches tested in reverse order.
   */
  private CmdIF saveRepository(CmdSaveRepository cmdSaveRepository) {
    String errMsg = RepositorySaver.save();

    if (errMsg != null) {
      return CmdErrorFactory.createCmdError(errMsg);
    } else {
      return DeployCmdFactory.getInstance().createCmdOK();
    }
  }
  
  /**
   * Changes the stored password hash after checking the old one. The reply carries three values:
   * success, wrongPassword and a comment text. wrongPassword stays true unless the old hash
   * authenticates. success becomes true only after a non-null new hash is set and the repository
   * is persisted. Both hashes arrive from the client already hashed and are handled as opaque
   * strings.
   */
  private CmdIF changepassword(CmdChangePasswordRequest cmdChangePasswordRequest) {
    boolean success = false;
    boolean wrongPassword = true;
    String commentText = null;
    
    
    RepositoryConfiguration repoConfig 
      = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
      
    
    String transmittedOldHashedPassword = cmdChangePasswordRequest.getOldPassword();
    
    // A missing old password is treated like a wrong one: the reply is (false, true, "No old
    // password was received.").
    if (null == transmittedOldHashedPassword) {
      success = false;
      wrongPassword = true;
      commentText= "No old password was received.";
    } else {
      if (isAuthentiactionSuccessful(transmittedOldHashedPassword)) {
        wrongPassword = false;
        
        
        // The old password was accepted here, so a missing new password gives (false, false, ...):
        // not a wrong password, but no change.
        String transmittedNewHashedPassword = cmdChangePasswordRequest.getNewPassword();
        if (null == transmittedNewHashedPassword) {
          success = false;
          commentText= "No new password was received.";
        } else {
          // apply new password
          repoConfig.setHashedPassword(transmittedNewHashedPassword);
          success = true;
          commentText= "Successfully set new password.";
          
          try {
            // The whole repository is written out, not just the password; a PersistencyException
            // resets success to false, and its message goes into the comment text.
            RepositoryPersistor.getInstance().persistRepository();
            
            log.info("SDM password was changed successfully");
          } catch (PersistencyException e) {
            success = false;
            commentText = "IOException occured when saving the repository: " + e.getMessage();
          }
        }
     } else {
        success = false;
        wrongPassword = true;
        commentText= "Wrong old password supplied.";
        
        // The lock status is queried after the failed authentication, so the reply can tell the
        // client that the account is now locked.
        if (isSDMAccountLocked()) {
          commentText += " The SDM account is locked - SDM server will be shut down," ;  
        }
     }
    }
    
    return DeployCmdFactory.getInstance().createCmdChangePasswordResult(
        success, wrongPassword, commentText);
  }
  
  /**
   * Authentication counts as successful when doAuthenticate returns normally; only
   * AuthenticationException is caught, and any other exception propagates to the caller.
   */
  private boolean isAuthentiactionSuccessful(String password) {
    SDMAuthenticator sdmAuthenticator
      = SDMAuthenticatorFactory.getInstance().createAuthenticator();
    boolean successfullyAuthenticated;
    
    try {
      sdmAuthenticator.doAuthenticate(new LoginInfo("", password, true));
      successfullyAuthenticated = true;
    } catch (AuthenticationException authe) {
      successfullyAuthenticated = false;
    }
    
    return successfullyAuthenticated;
  }
  
  /**
   * Uses its own new authenticator from the factory rather than the one from the preceding
   * authentication check.
   */
  private boolean isSDMAccountLocked() {
    SDMAuthenticator sdmAuthenticator
      = SDMAuthenticatorFactory.getInstance().createAuthenticator();
  
    return sdmAuthenticator.isAccountLocked();
  }
  
  /**
   * The request carries nothing this handler uses; the reply is the version data built by the
   * factory.
   */
  private CmdIF version(CmdVersionRequest cmdVersionRequest) {
    return DeployCmdFactory.getInstance().createCmdVersionData();
  }
  
  /**
   * SdaDebugInfoLoader returns null when it cannot produce the debug info for the given SDA file
   * path, and that case becomes a fixed error message.
   */
  private static CmdIF getSdaDebugInfo(CmdSdaDebugInfoRequest request) {
    String debugInfo = SdaDebugInfoLoader.getDebugInfo(request.getSdaFilePath());

    if (debugInfo != null) {
      return DeployCmdFactory.getInstance().createCmdSdaDebugInfoResponse(debugInfo);
    } else {
      return CmdErrorFactory.createCmdError("Cannot load debug info");
    }
  }

  /**
   * Collects the matching SDU files, turns them into print information and wraps that in a
   * response; any exception along the way becomes an error reply that carries the exception and
   * the command's name.
   */
  private static CmdIF getSduInfo(CmdSduInfoRequest request) {
    try {
      return DeployCmdFactory.getInstance().createCmdSdusInfoResponse(SduPrintInformationGenerator.getSduInformation(getSduFiles(request.getComponentName(), request.getComponentVendor())));
    } catch (Exception e) {
      return CmdErrorFactory.createCmdError("DeployCmdProcessor could not process the command " + request.getMyName(), false, e);
    }
  }
  /**
   * Reads the SDU file of every deployment whose component matches the given name and vendor.
   * Names are compared ignoring case, and a null name or vendor matches every value. For example,
   * a name of "abc" with a null vendor selects components named "ABC" or "abc" from any vendor.
   * Results follow the order of getAllDeployments.
   */
  private static Collection getSduFiles(String compName, String compVendor)throws IllFormattedSduFileException, IOException {
    RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getRootDir();
    // The location manager maps each deployed component to the absolute path of its file on disk.
    ComponentLocationManager compLocMgr = RepositoryManager.getInstance().getRepository().getComponentLocationManager();
    // Get all deployments
    Deployment[] deployments = RepositoryManager.getInstance().getRepository().getDeploymentContainer().getAllDeployments();
    Collection sduFiles = new ArrayList();
    for(int i=0; i<deployments.length; i++) {
      if (((deployments[i].getSdu().getComponent().getName().equalsIgnoreCase(compName)) || (compName == null))
          && ((deployments[i].getSdu().getComponent().getVendor().equalsIgnoreCase(compVendor)) || (compVendor == null))){
        String sdaAbsolutePath = compLocMgr.getAbsoluteLocation(deployments[i].getSdu().getComponent());
        // A component with no known location is logged and skipped, so the result can hold fewer
        // files than there are matching deployments.
        if (sdaAbsolutePath == null) {
          log.error("Location of " + deployments[i].getSdu().getComponent() + " unknown");
         } else {
          // Read failures are not caught here; IllFormattedSduFileException or IOException stops
          // the whole loop and reaches getSduInfo, which turns it into an error reply.
          SduFile sduFile = SduReader.getInstance().readFile(sdaAbsolutePath);
          sduFiles.add(sduFile);
        }
      }
    }
    return sduFiles;           
  }
}
