/*
 * Handles the commands of one GUI administrator session. Login and logoff requests are handled
 * here, and every other command is routed by its class name to a registered processor, or to the
 * default processor, or answered with an error command. A successful login begins the app view
 * session and returns one bundle of startup commands. Logoff reloads or resets the session state
 * and ends the app view session; a failed reload sets a flag that the next successful login
 * reports.
 */
package com.sap.sdm.gui.server;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.view.proc.undeployment.impl.remote.server.UndeploymentProcessViewServerInitializer;
import com.sap.sdm.app.view.session.Session;
import com.sap.sdm.client_server.deployserver.DeployCmdProcessor;
import com.sap.sdm.client_server.deployserver.commands.CmdCommands;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.filetransfer.server.FileTransferProcessor;
import com.sap.sdm.is.cs.filetransfer.server.FileTransferProcessorFactory;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServer;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServerFactory;
import com.sap.sdm.is.cs.session.common.CmdFactory;
import com.sap.sdm.is.cs.session.common.CmdLoginRequest;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;
import com.sap.sdm.is.cs.session.server.RoleCmdProcessor;
import com.sap.sdm.is.cs.session.server.SessionView;
import com.sap.sdm.persistency.FileCantReadException;
import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GuiAdminRoleCmdProcessor
    implements RoleCmdProcessor, CmdSource  {
  private static final Logger log = Logger.getLogger();

  /**
   * Maps a command's fully qualified class name to its processor. Entries are added by
   * registerProcessor and read by process.
   */
  private final Map cmdProcessorMap = new HashMap();
  private final SessionView sessionView;
  
  private CmdProcessor defaultCP;
  
  /**
   * Set by logoff when the saved session state cannot be read. The next accepted login reports it
   * once as an error command and then clears it.
   */
  private boolean couldNotRereadFlowFile;
  
  private String roleDescription;
  
  private final Session appViewSession = new Session();
  
  GuiAdminRoleCmdProcessor(SessionView sessionView) {
    this.sessionView = sessionView;
  }
  
  public CmdIF process(CmdIF cmd) {
    if (cmd instanceof CmdLoginRequest) {
      return processLoginRequest((CmdLoginRequest)cmd);
    } else if (cmd instanceof CmdLogoffRequest) {
      return processLogoffRequest((CmdLogoffRequest)cmd);
    }
    
    // The key is the command's runtime class name, so a processor is found only if it was
    // registered under that exact name.
    CmdProcessor cp =
      (CmdProcessor)cmdProcessorMap.get(cmd.getClass().getName());

    // The order of lookup is an exact registration, then the default processor, then an error
    // command that is also logged.
    if (cp == null) {
      if (defaultCP == null) {
        String errText = "Cannot process command " + cmd.getMyName();
        log.error(errText);
        return CmdErrorFactory.createCmdError(errText);
      } else {
        cp = defaultCP;
      }
    }
    
    return cp.process(cmd);
  }
  
  public void connectionToClientLost() {
    sessionView.invalidate();
  }
  
  public String getRoleDescription() {
    return "An administrator logged in via GUI";
  }
  
  public void registerProcessor(String cmdPrototypeName, CmdProcessor cp) {
    cmdProcessorMap.put(cmdPrototypeName, cp);
  }
  
  public void setDefaultProcessor(CmdProcessor cp) {
    this.defaultCP = cp;
  }
  
  private CmdIF processLoginRequest(CmdLoginRequest loginRequest) {
    
    // The proxy server, file transfer processor and deploy processor are created and given this
    // object as their command source before the version check runs, so this setup also happens for
    // a login that is then rejected.
    RemoteProxyServer rps =
      RemoteProxyServerFactory.getInstance().createRemoteProxyServer();
    rps.configureCmdSource(this);
    
    UndeploymentProcessViewServerInitializer.configureRemoteProxyServer(rps);
    
    FileTransferProcessor ftp =
      FileTransferProcessorFactory.create();
    ftp.configureCmdSource(this);
    
    DeployCmdProcessor dcp = DeployCmdProcessor.newInstance();
    dcp.configureCmdSource(this);
    
    // Only the exact GUI version string "1.50" passes. For example, "1.49" or null gets an error
    // command and invalidates the session view.
    if (!"1.50".equals(loginRequest.getGuiVersion())) {
      
      String errText = 
          "Request for Logon rejected because of version conflict "+
          " - Server version " + "1.50" +
          " , Gui version " + loginRequest.getGuiVersion();

      log.error(errText);

      sessionView.invalidate();
      return CmdErrorFactory.createCmdError(errText);
    } else {
      log.info("Request for Logon as admin accepted");
      appViewSession.begin();
      List cmdList = new ArrayList();
      // The login-accepted command goes first in the bundle, ahead of the optional error and the
      // repository, flow and version data commands.
      cmdList.add(CmdFactory.createCmdLoginAccepted(null /* ComponentVersions */, null /* message */));
      if (couldNotRereadFlowFile) {
        cmdList.add(CmdErrorFactory.createCmdError("Could not reread Session State " +
                                                   "from Flow File. Initialized Session " +
                                                   "State instead."));
        // The flag is cleared so the warning is sent with only one login.
        couldNotRereadFlowFile = false;
      }
      
      cmdList.add(DeployCmdFactory.getInstance().createCmdRepoData());
      cmdList.add(DeployCmdFactory.getInstance().createCmdFlowData());
      cmdList.add(DeployCmdFactory.getInstance().createCmdVersionData());
      
      CmdIF[] cmdArr = new CmdIF[cmdList.size()];
      cmdList.toArray(cmdArr);
      return new CmdCommands(cmdArr);
    }
  }
  
  private CmdIF processLogoffRequest(CmdLogoffRequest logoffRequest) {
    // Saved state is loaded when it is loadable. If it is not loadable, or the read fails, the
    // state is initialized fresh instead.
    if (SessionStatePersistor.getInstance().isSessionStateLoadable()) {
      try {
        SessionStatePersistor.getInstance().loadSessionState();
      } catch (FileCantReadException ffcre) {
        couldNotRereadFlowFile = true;
        SessionStateManager.getInstance().initializeState();
      }
    } else {
      SessionStateManager.getInstance().initializeState();
    }
    
    // Ends the app view session that processLoginRequest began.
    appViewSession.end();
    return new CmdLogoffAccepted();
  }
  
}
