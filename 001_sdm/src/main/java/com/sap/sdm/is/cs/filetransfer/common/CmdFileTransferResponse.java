package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Names the file on the server and, once the transfer is done, the number of bytes received.
 */
public class CmdFileTransferResponse implements CmdIF {

  public static final String NAME = "FileTransferResponse";

  private final String remoteFilePath;
  /**
   * Not final, because setFileSize records the bytes actually received. Any difference from the
   * local size makes FileTransfer report a failure.
   */
  private long fileSize;

  public CmdFileTransferResponse( String remoteFilePath, long fileSize ) {
    this.remoteFilePath = remoteFilePath;
    this.fileSize = fileSize;
  }

  public String getMyName() {
    return NAME;
  }

  public String getRemoteFilePath() {
    return remoteFilePath;
  }

  public long getFileSize() {
    return fileSize;
  }

  public void setFileSize( long fileSize ) {
    this.fileSize = fileSize;
  }
}
