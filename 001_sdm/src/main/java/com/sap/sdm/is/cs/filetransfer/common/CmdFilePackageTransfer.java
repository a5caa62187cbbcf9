package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.NoResponseCmdIF;

import java.util.Iterator;
import java.util.List;

/**
 * One package of a file sent as data lines; package 0 starts the file, later ones are appended.
 */
public class CmdFilePackageTransfer implements NoResponseCmdIF {

  public static final String NAME = "FilePackageTransfer";

  private final String fileName;
  private final int packageNumber;
  private final boolean lastPackage;
  /**
   * When false, CmdClient returns a CmdNoReply without waiting for an answer.
   */
  private final boolean reply;
  /**
   * The list is kept as given, not copied; later changes to it show up in getData.
   */
  private final List data;

  /**
   * @param data  the lines of the package, each a byte[]
   */
  public CmdFilePackageTransfer( String fileName, int packageNumber, boolean lastPackage,
                                 boolean reply, List data ) {
    this.fileName = fileName;
    this.packageNumber = packageNumber;
    this.lastPackage = lastPackage;
    this.reply = reply;
    this.data = data;
  }

  public String getMyName() {
    return NAME;
  }

  public String getFileName() {
    return fileName;
  }

  public int getPackageNumber() {
    return packageNumber;
  }

  public boolean isLastPackage() {
    return lastPackage;
  }

  public boolean reply() {
    return reply;
  }

  /**
   * @return an iterator over the byte[] lines, or null if the package carries none
   */
  public Iterator getData() {
    // Callers must check for null before iterating.
    return data == null ? null : data.iterator();
  }
}
