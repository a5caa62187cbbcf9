package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;

/******************************************************************************/
/**
* A class to convert the String representation of a file package transfer
* command into a command object and vice versa.
*/
/******************************************************************************/
public class CmdFilePackageTransferXMLizerString extends CmdFilePackageTransferXMLizer {

  /**
   * Single shared instance created eagerly; the private constructor keeps it the only one.
   */
  private static final CmdFilePackageTransferXMLizer INSTANCE   =
                                          new CmdFilePackageTransferXMLizerString() ;

  private CmdFilePackageTransferXMLizerString() {
  }

  public static CmdFilePackageTransferXMLizer getInstance(){
    return INSTANCE;
  }

  /**
   * Throws an unchecked UnsupportedOperationException rather than CmdReconstructionException, so
   * callers catching only the checked type will not handle it.
   */
  public CmdIF fromXMLString( String input ) throws CmdReconstructionException {
    // reconstruction from a string is not supported for this command
    throw new UnsupportedOperationException( "CmdFilePackageTransferXMLizerString.fromXMLString" );
  }
}
