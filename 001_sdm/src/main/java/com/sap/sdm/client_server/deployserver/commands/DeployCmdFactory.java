/*
 * Creates deploy-server command objects. Each method builds a new command of one type, passes its
 * arguments unchanged to that type's constructor and returns it, and the factory keeps no state
 * between calls. One shared factory is created when the class loads and is returned by
 * getInstance. The creators are paired by name (file, directory, flow, repository, version,
 * password, debug info, component info). The logoff pair is built from the session package's own
 * command classes.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;

import java.io.FilenameFilter;
import java.util.List;

public class DeployCmdFactory
{
  /**
   * Built eagerly during class initialization, so getInstance needs no null check. The class
   * declares no constructor, so its implicit public one still lets other code create separate
   * factories; these behave the same because no factory holds state.
   */
  private static final DeployCmdFactory INSTANCE = new DeployCmdFactory();

  /**
   * @return the singleton instance of the factory.
   */
  public static DeployCmdFactory getInstance()
  {
    return INSTANCE;
  }

  public CmdRepoData createCmdRepoData()
  {
    return new CmdRepoData();
  }

  public CmdFlowData createCmdFlowData()
  {
    return new CmdFlowData();
  }

  public CmdVersionData createCmdVersionData()
  {
    return new CmdVersionData();
  }

  public CmdRepoRequest createCmdRepoRequest()
  {
    return new CmdRepoRequest();
  }

  /**
   * The filter object is handed to the command as given; this factory does not check dir or fnf
   * for null.
   */
  public CmdDirectoryRequest createCmdDirectoryRequest(String dir,
    FilenameFilter fnf)
  {
    return new CmdDirectoryRequest(dir, fnf);
  }

  public CmdDirectoryData createCmdDirectoryData(FSEntity tm)
  {
    return new CmdDirectoryData(tm);
  }

  /**
   * isAbsolute is passed along as given; nothing here checks fName against it.
   */
  public CmdFileRequest createCmdFileRequest(String fName, boolean isAbsolute)
  {
    return new CmdFileRequest(fName, isAbsolute);
  }

  /**
   * textLines is a raw List handed over as received; the factory neither copies it nor checks the
   * type of its elements.
   */
  public CmdFileData createCmdFileData(String fName, List textLines)
  {
    return new CmdFileData(fName, textLines);
  }

  public CmdFlowRequest createCmdFlowRequest()
  {
    return new CmdFlowRequest();
  }

  public CmdProcessEvent createCmdProcessEvent(InstEventIF evtIF)
  {
    return new CmdProcessEvent(evtIF);
  }

  public CmdSaveFlow createCmdSaveFlow()
  {
    return new CmdSaveFlow();
  }

  public CmdSaveRepository createCmdSaveRepository()
  {
    return new CmdSaveRepository();
  }

  public CmdOK createCmdOK()
  {
    return new CmdOK();
  }

  /**
   * Pairs a target system ID with its fixed-size parameter container; neither value is checked
   * here.
   */
  public CmdSaveTargetSystemConfig createCmdSaveTargetSystemConfig(
    String targetSystemID, VFixedSizeParamContainer config)
  {
    return new CmdSaveTargetSystemConfig(targetSystemID, config);
  }

  public CmdSaveSubstVarContainer createCmdSaveSubstVarContainer(
    VDynSizeParamContainer substVarCont)
  {
    return new CmdSaveSubstVarContainer(substVarCont);
  }

  /**
   * The three strings reach CmdCreateNewTarget in the order received (ts, st, id). Swapping two
   * arguments still compiles but builds a different command.
   */
  public CmdCreateNewTarget createCmdCreateNewTarget(String ts, String st,
    String id)
  {
    return new CmdCreateNewTarget(ts, st, id);
  }

  /**
   * The logoff commands come from the session package's common classes, so this deploy factory can
   * also produce them.
   */
  public CmdLogoffRequest createCmdLogoffRequest()
  {
    return new CmdLogoffRequest();
  }

  /**
   * Creates an instance of <code>CmdLogoffAccepted</code>.
   *
   * @return
   *      <code>CmdLogoffAccepted</code>.
   */
  public CmdLogoffAccepted createCmdLogoffAccepted()
  {
    return new CmdLogoffAccepted();
  }

  /**
   * Creates an instance of <code>CmdVersionRequest</code>.
   *
   * @return
   *      <code>CmdVersionRequest</code>.
   */
  public CmdVersionRequest createCmdVersionRequest()
  {
    return new CmdVersionRequest();
  }

  /**
   * Creates an instance of <code>CmdChangePasswordRequest</code>.
   *
   * @return
   *      <code>CmdChangePasswordRequest</code>.
   */
  public CmdChangePasswordRequest createCmdChangePasswordRequest(
    String oldPwd, String newPwd)
  {
    // Both passwords are passed to the command as plain strings, unchanged.
    return new CmdChangePasswordRequest(oldPwd, newPwd);
  }

  /**
   * Creates an instance of <code>CmdChangePasswordResult</code>.
   *
   * @return
   *      <code>CmdChangePasswordResult</code>.
   */
  public CmdChangePasswordResult createCmdChangePasswordResult(boolean success,
    boolean wrongPwd, String messageText)
  {
    // success and wrongPwd are independent flags passed unchanged, so this factory accepts any
    // combination of the two, with messageText carried alongside.
    return new CmdChangePasswordResult(success, wrongPwd, messageText);
  }

  /**
   * Creates an instance of <code>CmdSdaDebugInfoRequest</code>.
   *
   * @return
   *      <code>CmdSdaDebugInfoRequest</code>.
   */
  public CmdSdaDebugInfoRequest createCmdSdaDebugInfoRequest(
    String sdaFilePath)
  {
    return new CmdSdaDebugInfoRequest(sdaFilePath);
  }

  /**
   * Creates an instance of <code>CmdSdaDebugInfoResponse</code>.
   *
   * @return
   *      <code>CmdSdaDebugInfoResponse</code>.
   */
  public CmdSdaDebugInfoResponse createCmdSdaDebugInfoResponse(
    String sdaDebugInfo)
  {
    return new CmdSdaDebugInfoResponse(sdaDebugInfo);
  }

  /**
   * Creates an instance of <code>CmdSduInfoRequest</code>.
   *
   * @return
   *      <code>CmdSduInfoRequest</code>.
   */
  public CmdSduInfoRequest createCmdSdusInfoRequest()
  {
    // Without arguments the request carries no component name or vendor; the overload below also
    // passes a name and a vendor.
    return new CmdSduInfoRequest();
  }

  /**
   * Creates an instance of <code>CmdSduInfoRequest</code>.
   *
   * @return
   *      <code>CmdSduInfoRequest</code>.
   */
  public CmdSduInfoRequest createCmdSdusInfoRequest(
      String componentName, String componentVendor)
  {
    return new CmdSduInfoRequest(componentName, componentVendor);
  }

  /**
   * Creates an instance of <code>CmdSduInfoResponse</code>.
   *
   * @return
   *      <code>CmdSduInfoResponse</code>.
   */
  public CmdSduInfoResponse createCmdSdusInfoResponse(
    String sdusInfoContent)
  {
    return new CmdSduInfoResponse(sdusInfoContent);
  }
}
