/*
 * Rebuilds a file transfer response command from its string form. It takes the remote path from
 * the fn attribute and the size from the fs attribute of the FileTransferResponse element. One
 * instance made at class load is shared through getInstance. Failures are logged and rethrown as
 * CmdReconstructionException.
 */
package com.sap.sdm.is.cs.filetransfer.common.string;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponse;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponseXMLizer;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

/******************************************************************************/
/**
* A class to convert the String representation of a file transfer response
* command into a command object and vice versa.  
*/
/******************************************************************************/
public class CmdFileTransferResponseXMLizerString 
        extends CmdFileTransferResponseXMLizer {

  private static final CmdFileTransferResponseXMLizerString instance =
          new CmdFileTransferResponseXMLizerString();

  private static final Logger log = Logger.getLogger();

  private CmdFileTransferResponseXMLizerString() {
  }

  public static CmdFileTransferResponseXMLizerString getInstance() {
    return instance;
  }

  public CmdIF fromXMLString( String input ) throws CmdReconstructionException {
    
    String remoteFilePath = null;
    long remoteFileSize;
    
    try {
      
      // fn may be missing, because toXMLString writes it only when the path is set. The lookup
      // result is passed on as it is.
      remoteFilePath = StringFinder.findAttrForXMLElem( 
              "FileTransferResponse", input, REMOTE_FILE_NAME_ATTRIBUTE );
      
      // toXMLString always writes fs, so it is parsed directly, e.g. fs="1024" gives 1024.
      // Non-numeric text throws NumberFormatException into the catch.
      remoteFileSize = Long.parseLong( StringFinder.findAttrForXMLElem(
              "FileTransferResponse", input, REMOTE_FILE_SIZE_ATTRIBUTE ));
      
      return new CmdFileTransferResponse( remoteFilePath, remoteFileSize );
    }
    catch ( Exception exc ) {
      String strErrMsg = "CmdFileTransferResponseXMLizerString could not " +
              "reconstruct the command";
      
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg.append( strErrMsg ).append( ". \nThe exception is: \"" )
              .append( exc.getMessage() ).append( "\"." );
      log.error(sbErrMsg.toString(), exc);
      
      throw new CmdReconstructionException( strErrMsg );
    }
  }
}
