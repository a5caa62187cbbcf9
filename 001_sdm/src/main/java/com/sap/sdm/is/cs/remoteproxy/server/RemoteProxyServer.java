package com.sap.sdm.is.cs.remoteproxy.server;

import com.sap.sdm.is.cs.cmd.server.CmdSource;

/**
 *  This interface defines the API for the Remote-Proxy-Server.<br>
 *  An object that implements this interface is a command
 *  processor that processes commands of type CmdRemoteCall.
 *  It handles the commands by calling the specified method
 *  on the specified real object, therefore ensuring the
 *  transparency of the real location of objects in the Proxy-Mechanism.<br>
 *
 */
public interface RemoteProxyServer {

  /**
   *  For a specific Call to the Method specified by icb.getKey(),
   *  the initial object provided by this icb gets returned 
   *  to the client.
   */
  public void addInitialCallBack(InitialCallBack icb);

  /**
   *  Register all processors used by the server at the command source.
   */
  public void configureCmdSource(CmdSource cmdSource);
}
