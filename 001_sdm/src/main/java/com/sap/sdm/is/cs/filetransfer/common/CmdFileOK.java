package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Tells the client that the server is ready to read the raw bytes of the announced file.
 */
public class CmdFileOK implements CmdIF {

  /**
   * This is the root element name, so it selects the XMLizer that rebuilds the command.
   */
  public static final String NAME = "FileOK";

  public String getMyName() {
    return NAME;
  }
}
