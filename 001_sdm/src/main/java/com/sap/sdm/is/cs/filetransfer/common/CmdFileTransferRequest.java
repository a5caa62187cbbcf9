package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Announces a file the client is about to send raw over the connection.
 */
public class CmdFileTransferRequest implements CmdIF {

  public static final String NAME = "FileTransferRequest";

  /**
   * The client path travels with the request; only fileName names the file on the server.
   */
  private final String absoluteFilePath;
  private final String fileName;
  /**
   * This is a long, so sizes above Integer.MAX_VALUE bytes fit. FileTransfer compares it with the
   * size in the response.
   */
  private final long fileSize;

  /**
   * @param absoluteFilePath  the file on the client side
   * @param fileName          the name the file gets in the server's temp directory
   * @param fileSize          the number of bytes that follow
   */
  public CmdFileTransferRequest( String absoluteFilePath, String fileName, long fileSize ) {
    this.absoluteFilePath = absoluteFilePath;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  public String getMyName() {
    return NAME;
  }

  public String getAbsoluteFilePath() {
    return absoluteFilePath;
  }

  public String getFileName() {
    return fileName;
  }

  public long getFileSize() {
    return fileSize;
  }
}
