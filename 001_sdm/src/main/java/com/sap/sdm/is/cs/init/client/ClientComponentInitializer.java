/*
 * Brings up the client-side components once per process. init calls eight component initializers
 * in a fixed order and then sets a static flag, so later calls return at once.
 */
package com.sap.sdm.is.cs.init.client;

import com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerInitializer;
import com.sap.sdm.is.cs.cmd.client.impl.CmdInitializer;
import com.sap.sdm.is.cs.fileaccesschecker.client.FileAccessCheckerInitializer;
import com.sap.sdm.is.cs.filetransfer.client.FileTransferInitializer;
import com.sap.sdm.is.cs.ncwrapper.impl.NetCommWrapperInitializer;
import com.sap.sdm.is.cs.remoteproxy.client.impl.RemoteProxyClientInitializer;
import com.sap.sdm.is.cs.session.client.SessionInitializer;
import com.sap.sdm.is.cs.shutdown.common.ShutdownInitializer;

/**
 * This class initializes all necessary client Components
 */

public final class ClientComponentInitializer {

  private static boolean isInitialized = false;

  public static void init() {
    if (isInitialized) {
      return;
    }
    
    AliveCheckerInitializer.init();
    CmdInitializer.init();
    FileAccessCheckerInitializer.init();
    FileTransferInitializer.init();
    NetCommWrapperInitializer.init();
    RemoteProxyClientInitializer.init();
    SessionInitializer.init();
    ShutdownInitializer.init();
    // The flag is set only after every initializer returns, so if one throws, the flag stays false
    // and the next call runs the whole sequence again.
    isInitialized = true;
  }

}
