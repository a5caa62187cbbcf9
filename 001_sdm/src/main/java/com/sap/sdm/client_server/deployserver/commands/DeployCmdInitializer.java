/*
 * Registers an XML converter for each deploy command type with the shared CmdXMLFactory, each
 * under a string key, and then creates a finalizer for the password-change result. init has to run
 * before the factory can find these converters by key. ServerLauncher's connection handler calls
 * it every time a handler is created.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;

public final class DeployCmdInitializer
{
  /**
   * Makes twenty-four addXmlizer calls, each on the factory's shared instance. Changing a key
   * changes which converter the factory finds under it. The keys are not uniform: most drop the
   * Cmd prefix, two keep it, and one is shortened.
   */
  public static final void init()
  {
    CmdXMLFactory.getInstance().addXmlizer("ChangePasswordRequest",
      CmdChangePasswordRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("ChangePasswordResult",
      CmdChangePasswordResultXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("Commands",
      CmdCommandsXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("CreateNewTarget",
      CmdCreateNewTargetXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("FileData",
      CmdFileDataXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("FileRequest",
      CmdFileRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("FlowData",
      CmdFlowDataXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("FlowRequest",
      CmdFlowRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("DirectoryData",
      CmdDirectoryDataXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("DirectoryRequest",
      CmdDirectoryRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("OK",
      CmdOKXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("ProcessEvent",
      CmdProcessEventXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("RepoData",
      CmdRepoDataXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("RepoRequest",
      CmdRepoRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("SaveFlow",
      CmdSaveFlowXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("SaveRepository",
      CmdSaveRepositoryXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("SaveSubstVarContainer",
      CmdSaveSubstVarContainerXMLizerXML.getInstance());
    // The key is shortened to SaveTarConfig, while the converter belongs to
    // CmdSaveTargetSystemConfig.
    CmdXMLFactory.getInstance().addXmlizer("SaveTarConfig",
      CmdSaveTargetSystemConfigXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("VersionData",
      CmdVersionDataXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("VersionRequest",
      CmdVersionRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("SdaDebugInfoRequest",
      CmdSdaDebugInfoRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("SdaDebugInfoResponse",
      CmdSdaDebugInfoResponseXMLizerXML.getInstance());
    // Unlike the other keys, these two component-info keys keep the Cmd prefix.
    CmdXMLFactory.getInstance().addXmlizer("CmdSduInfoRequest",
      CmdSduInfoRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer("CmdSduInfoResponse",
      CmdSduInfoResponseXMLizerXML.getInstance());

    // The finalizer is constructed only for its constructor's effect, and the reference is
    // dropped. It receives the same key that the result converter was registered under above.
    new CmdChangePasswordResultFinalizer("ChangePasswordResult");
  }
}
