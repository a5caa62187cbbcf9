/*
 * Brings up the server-side components once per process. init calls six initializers, starting
 * with the network wrapper, then sets a static flag that makes later calls return immediately.
 */
package com.sap.sdm.is.cs.init.server;

import com.sap.sdm.is.cs.cmd.server.CmdInitializer;
import com.sap.sdm.is.cs.filetransfer.server.FileTransferInitializer;
import com.sap.sdm.is.cs.ncwrapper.impl.NetCommWrapperInitializer;
import com.sap.sdm.is.cs.remoteproxy.server.impl.RemoteProxyServerInitializer;
import com.sap.sdm.is.cs.session.server.SessionInitializer;
import com.sap.sdm.is.cs.shutdown.server.ShutdownServerInitializer;

/**
 * This class initializes all necessary Server Components
 */

public final class ServerComponentInitializer {

  private static boolean isInitialized = false;

  public static void init() {
    if (isInitialized)
      return;
    NetCommWrapperInitializer.init();
    SessionInitializer.init();
    RemoteProxyServerInitializer.init();
    CmdInitializer.init();
    ShutdownServerInitializer.init();
    FileTransferInitializer.init();
    
    // Set last, so an exception from any initializer leaves the flag false and the next call
    // repeats the full sequence.
    isInitialized = true;
  }
  

}
