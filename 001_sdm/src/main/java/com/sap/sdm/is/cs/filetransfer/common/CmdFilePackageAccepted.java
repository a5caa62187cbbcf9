package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/******************************************************************************/
/** 
* This command represents the message that a file package has been accepted.
*/
/******************************************************************************/
public class CmdFilePackageAccepted implements CmdIF {

  /**
   * This name is used both as the command identifier and as the XML root element name, so changing
   * it breaks existing messages.
   */
  public static final String NAME = "FilePackageAccepted";
  String remoteFilename = null;

  // constructor
  /**
   *
   * @param filename
   *          the name of the remote file being transferrred
   */
  public CmdFilePackageAccepted( String filename ) {
    super();
    // The file name may be null; the XMLizer then writes the element without a name attribute.
    this.remoteFilename = filename;
  }

  public String getMyName() {
    return NAME;
  }

  public String getRemoteFileName() {
    return remoteFilename;
  }

}
